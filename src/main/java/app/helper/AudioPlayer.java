/*
 * Wraps one MediaPlayer so a screen can load an audio file, play and pause it, and follow its
 * progress. load prepares the file synchronously and sets prepared, which both play and SeekBar
 * dragging check before touching the player. play starts a main-thread ticker that copies position
 * and duration to the SeekBar and the listener every 200 ms, and the ticker stops itself once
 * playback is no longer running. setDataSource resets the player before loading, so a second file
 * can follow. release swaps in a fresh idle player, so the object stays usable afterwards.
 */
package app.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

/**
 * MediaPlayer 封装：播放时每 200ms 刷新 SeekBar 和进度回调，拖动 SeekBar 跳转。
 * release 后换上一个新的空闲 MediaPlayer，之后还能 isPlaying / setDataSource。
 */
public class AudioPlayer {

    public interface ProgressListener {
        void onProgress(int currentPosition, int duration);
    }

    public Context context;
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public SeekBar seekBar;
    public ProgressListener progressListener;
    /**
     * True only between a successful load and the next reset or release.
     */
    public boolean prepared;
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reschedules itself only while playing, so a pause or natural completion ends the loop;
     * setMax is repeated on every tick.
     */
    public Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!mediaPlayer.isPlaying()) return;
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (seekBar != null) {
                seekBar.setMax(duration);
                seekBar.setProgress(position);
            }
            if (progressListener != null) progressListener.onProgress(position, duration);
            handler.postDelayed(this, 200);
        }
    };

    public AudioPlayer(Context context, SeekBar seekBar, ProgressListener listener) {
        this.context = context;
        this.progressListener = listener;
        setSeekBar(seekBar);
    }

    public void setSeekBar(SeekBar bar) {
        // Removes the listener from the old bar so that bar no longer seeks this player.
        if (seekBar != null) seekBar.setOnSeekBarChangeListener(null);
        seekBar = bar;
        if (bar == null) return;
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                // Only user drags seek; the ticker's own setProgress calls arrive with fromUser
                // false, so they never feed back into seekTo.
                if (fromUser && prepared) mediaPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
            }
        });
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /** 准备好但不播放；文件不可用时只打印 */
    public void load(String path) {
        try {
            mediaPlayer.setDataSource(path);
            // Blocks until prepared; if this throws, prepared stays false and play does nothing.
            mediaPlayer.prepare();
            prepared = true;
            if (seekBar != null) {
                seekBar.setMax(mediaPlayer.getDuration());
                seekBar.setProgress(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDataSource(String path) {
        // The ticker is stopped before reset so it cannot query a player that is being reset.
        handler.removeCallbacks(ticker);
        mediaPlayer.reset();
        prepared = false;
        load(path);
    }

    public void play() {
        if (!prepared) return;
        mediaPlayer.start();
        // Removing the ticker first keeps only one running even when play is called twice.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    public void pause() {
        handler.removeCallbacks(ticker);
        mediaPlayer.pause();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void release() {
        handler.removeCallbacks(ticker);
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        prepared = false;
    }
}
