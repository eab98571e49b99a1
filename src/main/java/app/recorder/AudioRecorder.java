/*
 * Records from the microphone into an MP3 file. start opens the file and a LAME encoder once, then
 * runs recordLoop on a new thread. That thread reads 100 ms PCM blocks, encodes them and appends
 * them to the file until recording turns false. pause and stop clear that flag and join the
 * thread, and only stop flushes the encoder and closes the file. samples survives pauses, so both
 * progress and the max-duration limit count the whole recording, and reaching the limit makes the
 * loop post stop to the main thread.
 */
package app.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;

import java.io.FileOutputStream;

/**
 * 麦克风录音写成 MP3：AudioRecord（16kHz 单声道 PCM16）在子线程读，jump3r 的 LAME 编码器编码后写文件。
 * 暂停后再 start() 接着写同一个文件；时长按读到的采样数算，到最大时长自动停止。回调都在主线程。
 */
public class AudioRecorder {

    public interface RecordListener {
        void onStart();

        void onPause();

        void onResume();

        void onStop();

        void onProgress(double time, double maxTime);

        void onError(int errorCode);
    }

    public static final int SAMPLE_RATE = 16000;
    /** onError 的错误码：麦克风打不开、读取失败、文件写入失败 */
    public static final int ERROR_INIT = 1, ERROR_READ = 2, ERROR_WRITE = 3;

    public String outputPath;
    /**
     * One hour by default; it is compared against samples as maxDuration * SAMPLE_RATE.
     */
    public int maxDuration = 60 * 60;
    public RecordListener listener;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * volatile because the main thread clears it while the recording thread checks it on every
     * block.
     */
    public volatile boolean recording;
    public Thread thread;
    /**
     * Samples written so far; only the running recording thread adds to it, and nothing here
     * resets it.
     */
    public long samples;
    public Lame lame;
    public LameGlobalFlags flags;
    public FileOutputStream out;

    public void setOutputPath(String path) {
        outputPath = path;
    }

    /** 单位：秒 */
    public void setMaxDuration(int seconds) {
        maxDuration = seconds;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    /** 第一次开始录音，暂停中再调用则继续录 */
    public void start() {
        // 到最大时长已自动停止的不再开始：否则重开文件会清空录好的内容
        if (recording || samples >= (long) maxDuration * SAMPLE_RATE) return;
        // out stays open across a pause, so a non-null out means the same file is being continued.
        boolean resume = out != null;
        if (!resume) {
            try {
                // FileOutputStream truncates any existing file at outputPath.
                out = new FileOutputStream(outputPath);
            } catch (Exception e) {
                post(() -> listener.onError(ERROR_WRITE));
                return;
            }
            openEncoder();
        }
        recording = true;
        // 先排 onStart/onResume，免得录音线程的 onProgress 抢在前面
        post(resume ? () -> listener.onResume() : () -> listener.onStart());
        thread = new Thread(this::recordLoop);
        // Each start uses a new thread; pause has already joined the previous one.
        thread.start();
    }

    public void pause() {
        if (!recording) return;
        // Joining ensures no block is still being written when onPause is delivered.
        waitForThread();
        post(() -> listener.onPause());
    }

    /** 停止并写完文件；reason 只是调用方的停止原因，不影响行为 */
    public void stop(int reason) {
        // The loop must be finished before the encoder is flushed and closed, or both threads
        // would use lame and out at once.
        waitForThread();
        // With no open file (never started, or already stopped) it returns without calling onStop.
        if (out == null) return;
        try {
            // 7200 bytes is the buffer size LAME asks for when flushing.
            byte[] mp3 = new byte[7200];
            int n = lame.lame_encode_flush(flags, mp3, 0, mp3.length);
            out.write(mp3, 0, n);
            out.close();
        } catch (Exception e) {
            post(() -> listener.onError(ERROR_WRITE));
        }
        lame.lame_close(flags);
        out = null;
        post(() -> listener.onStop());
    }

    public void waitForThread() {
        recording = false;
        if (thread == null) return;
        try {
            // Runs on the caller's thread, which is why the recording thread never calls stop
            // itself.
            thread.join();
        } catch (InterruptedException ignored) {
        }
        thread = null;
    }

    /** 按 jump3r 的 LameEncoder 的方式装配各模块，只是不经过 javax.sound */
    public void openEncoder() {
        lame = new Lame();
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets presets = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        lame.setModules(ga, bs, presets, qupvt, qu, vbr, ver, id3, null);
        bs.setModules(ga, null, ver, vbr);
        id3.setModules(bs, ver);
        presets.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        flags = lame.lame_init();
        flags.num_channels = 1;
        flags.in_samplerate = SAMPLE_RATE;
        flags.mode = MPEGMode.MONO;
        flags.brate = 32;
        flags.quality = 7;
        flags.bWriteVbrTag = false;
        flags.write_id3tag_automatic = false;
        lame.lame_init_params(flags);
    }

    public void recordLoop() {
        // At least 3200 bytes, which is 100 ms of 16-bit mono at 16 kHz (16000 × 2 × 0.1).
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 3200);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            recording = false;
            post(() -> listener.onError(ERROR_INIT));
            return;
        }
        long maxSamples = (long) maxDuration * SAMPLE_RATE;
        // 1600 samples are also 100 ms, so progress reports arrive about ten times a second.
        short[] pcm = new short[1600];
        int[] samplesInt = new int[pcm.length];
        // LAME's worst case for n samples is 1.25n + 7200 bytes; here that is 1.25 × 1600 + 7200 =
        // 9200.
        byte[] mp3 = new byte[(int) (1.25 * pcm.length) + 7200];
        record.startRecording();
        while (recording) {
            int n = record.read(pcm, 0, pcm.length);
            if (n < 0) {
                post(() -> listener.onError(ERROR_READ));
                break;
            }
            // Trims the last block to the limit: with 800 samples left and 1600 read, only 800 are
            // encoded and counted.
            n = (int) Math.min(n, maxSamples - samples);
            // LAME 的 int 接口要满 32 位的采样
            for (int i = 0; i < n; i++) samplesInt[i] = pcm[i] << 16;
            // The input is mono, so the same array is passed as both the left and the right
            // channel.
            int len = lame.lame_encode_buffer_int(flags, samplesInt, samplesInt, n, mp3, 0, mp3.length);
            try {
                out.write(mp3, 0, len);
            } catch (Exception e) {
                post(() -> listener.onError(ERROR_WRITE));
                break;
            }
            samples += n;
            // Milliseconds: 32000 samples give 2000.0. maxTime is also sent in milliseconds,
            // although setMaxDuration takes seconds.
            double time = samples * 1000.0 / SAMPLE_RATE;
            post(() -> listener.onProgress(time, maxDuration * 1000.0));
            if (samples >= maxSamples) {
                recording = false;
                // stop joins the recording thread, so it is posted to the main thread rather than
                // called from inside that thread.
                handler.post(() -> stop(0));
            }
        }
        record.stop();
        record.release();
    }

    public void post(Runnable r) {
        // Callbacks are dropped when no listener is set, and each posted lambda reads listener
        // again when it runs.
        if (listener != null) handler.post(r);
    }
}
