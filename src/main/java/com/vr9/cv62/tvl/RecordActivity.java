/*
 * Records audio into a timestamped folder on external storage, then either discards the take or
 * renames it and stores it as a RecordResult in Realm. The mode comes from the launching intent;
 * it picks the theme, chooses which saved records are counted, and is saved with each record.
 * Starting creates an AudioRecorder that writes current.mp3, and its progress callback feeds both
 * duration and the clock. Pause, resume, discard and save all act on that one recorder and on the
 * shared isPaused, filePath and fileName fields. Saving stops the recorder before the file is
 * renamed and recorded.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.RecordResult;

import com.blankj.utilcode.util.FileUtils;
import app.util.TimestampUtils;
import app.recorder.AudioRecorder;
import app.helper.PermissionUtil;
import app.helper.CommonUtil;
import app.helper.DialogUtil;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.File;

@SuppressLint("NonConstantResourceId")
public class RecordActivity extends BaseActivity {

    /**
     * Read from the "mode" intent extra, with 0 as the default; only values 0 to 3 have themes.
     */
    public int mode = 0;
    /**
     * All three must already be granted for startRecording to run directly; otherwise a permission
     * dialog comes first.
     */
    public String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.cl_record_bg)
    public ConstraintLayout cl_record_bg;
    @BindView(R.id.cl_time_bg)
    public ConstraintLayout cl_time_bg;
    @BindView(R.id.iv_mode)
    public ImageView iv_mode;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.cl_bottom_unStart)
    public ConstraintLayout cl_bottom_unStart;
    @BindView(R.id.cl_bottom_start)
    public ConstraintLayout cl_bottom_start;
    @BindView(R.id.iv_start_close)
    public ImageView iv_start_close;
    @BindView(R.id.iv_start_play)
    public ImageView iv_start_play;
    @BindView(R.id.iv_start_save)
    public ImageView iv_start_save;
    @BindView(R.id.iv_unStart_play)
    public ImageView iv_unStart_play;
    @BindView(R.id.tv_audio_file_num)
    public TextView tv_audio_file_num;
    @BindView(R.id.ll_audio_file)
    public LinearLayout ll_audio_file;
    @BindView(R.id.tv_audio_text)
    public TextView tv_audio_text;

    /**
     * Null until the first start, replaced by each startRecording and never cleared afterwards.
     */
    public AudioRecorder recorder;

    /**
     * True while no audio is being captured. It starts false, and onPause can set it before any
     * recorder exists.
     */
    public boolean isPaused;
    /**
     * Empty until startRecording. Then it holds the absolute path of current.mp3, and after a
     * rename the path of the renamed file.
     */
    public String filePath = "";
    public String fileName = "";

    public RealmResults<RecordResult> results;

    @Override
    public int getLayout() {
        return R.layout.activity_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        addScaleTouch(iv_unStart_play);
        addScaleTouch(iv_start_play);
        addScaleTouch(iv_start_close);
        addScaleTouch(iv_start_save);
        addScaleTouch(ll_audio_file);
        addScaleTouch(tv_audio_text);
        // Checked before the mode is read; the mode falls back to 0 when the extra is absent.
        if (getIntent() == null) {
            finish();
            return;
        }
        mode = getIntent().getIntExtra("mode", 0);
        loadRecordResults();
        updateThemeForMode();
        resetTimerUi();
    }

    /**
     * Counts saved records whose hasChange is false and whose mode matches this one. The count is
     * shown only once, at startup.
     */
    public final void loadRecordResults() {
        RealmQuery<RecordResult> query = realm.where(RecordResult.class);
        query.equalTo("hasChange", false);
        query.equalTo("mode", mode);
        results = query.findAll();
        tv_audio_file_num.setText(String.valueOf(results.size()));
    }

    public final void updateThemeForMode() {
        // A mode outside 0 to 3 matches no case and keeps the layout's own backgrounds.
        switch (mode) {
            case 0:
                cl_record_bg.setBackgroundResource(R.drawable.bg_record_1);
                cl_time_bg.setBackgroundResource(R.mipmap.icon_record_time_1);
                iv_mode.setImageResource(R.mipmap.icon_recode_mode_1);
                break;
            case 1:
                cl_record_bg.setBackgroundResource(R.drawable.bg_record_2);
                cl_time_bg.setBackgroundResource(R.mipmap.icon_record_time_2);
                iv_mode.setImageResource(R.mipmap.icon_recode_mode_2);
                break;
            case 2:
                cl_record_bg.setBackgroundResource(R.drawable.bg_record_3);
                cl_time_bg.setBackgroundResource(R.mipmap.icon_record_time_3);
                iv_mode.setImageResource(R.mipmap.icon_recode_mode_3);
                break;
            case 3:
                cl_record_bg.setBackgroundResource(R.drawable.bg_record_4);
                cl_time_bg.setBackgroundResource(R.mipmap.icon_record_time_4);
                iv_mode.setImageResource(R.mipmap.icon_recode_mode_4);
                break;
        }
    }

    /**
     * Returns to the idle layout: the clock is zeroed and hidden, the start button is shown and
     * the recording controls are hidden.
     */
    public final void resetTimerUi() {
        tv_time.setText("00:00");
        tv_time.setVisibility(View.INVISIBLE);
        cl_bottom_unStart.setVisibility(View.VISIBLE);
        cl_bottom_start.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses rather than stops, so the take can resume on return. The guard
        // in pauseRecording makes this harmless when nothing is recording.
        pauseRecording();
    }

    /**
     * A recording the user left without saving or discarding is stopped, so its file is finished
     * and closed. After a save or discard, the recorder is already stopped and this does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recorder != null) {
            recorder.stop(3);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_start_play, R.id.iv_start_save, R.id.iv_start_close, R.id.iv_unStart_play, R.id.ll_audio_file, R.id.tv_audio_text})
    public void onViewClicked(View view) {
        // Ignores the tap when isFastClick reports it as too soon after the last one.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_start_play:
                if (isPaused) {
                    resumeRecording();
                } else {
                    pauseRecording();
                }
                break;
            case R.id.iv_start_save:
                // Pausing first freezes duration at its last progress value before the length
                // check. A rejected save leaves the take paused so it can be resumed.
                pauseRecording();
                // duration uses the same units as the progress time, which the clock divides by
                // 1000, so this is a two-second minimum; a value of 1850 is rejected.
                if (duration < 2000) {
                    ToastUtils.showShort("录音时长不得低于2秒");
                    return;
                }
                DialogUtil.showFileRenameDialog(this, filePath, new DialogUtil.RenameCallback() {
                    @Override
                    public void onRenamed(String newName) {
                        fileName = newName + ".mp3";
                        if (recorder != null) {
                            // Stopping before the rename ensures the file is finished before it is
                            // renamed.
                            recorder.stop(3);
                        }
                        FileUtils.rename(filePath, fileName);
                        // Only the file name changes, so the new path is the old one with
                        // current.mp3 swapped out; the name "talk" turns .../current.mp3 into
                        // .../talk.mp3.
                        filePath = filePath.replace("current.mp3", fileName);
                        File file = new File(filePath);
                        // Asks the media scanner to index the renamed file.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath()));
                        sendBroadcast(intent);
                        CommonUtil.showToast(RecordActivity.this, "录音保存成功");
                        // Must follow the rename, because the record stores the updated fileName
                        // and filePath.
                        insertRecordResult();
                        openRecordFileList();
                        finish();
                    }
                });
                break;
            case R.id.iv_start_close:
                // Deletes the current take and returns to idle; the folder created for it stays.
                discardRecording();
                resetTimerUi();
                break;
            case R.id.iv_unStart_play:
                if (PermissionUtil.hasPermissions(this, permissions)) {
                    startRecording();
                } else {
                    // The permission dialog starts recording itself once access is granted.
                    DialogUtil.requestRecordPermissions(this, mode, new DialogUtil.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            startRecording();
                        }
                    });
                }
                break;
            case R.id.ll_audio_file:
                openRecordFileList();
                break;
            case R.id.tv_audio_text:
                // Posts event code 4 with no payload, then closes this screen.
                postEventBus(4, null);
                finish();
                break;
        }
    }

    /**
     * Last progress time reported by the recorder, read by the save check and stored with the
     * record.
     */
    public long duration;

    public final void startRecording() {
        // Each take gets its own folder under AlmightyRecorder, named from a timestamp.
        File file = new File(Environment.getExternalStorageDirectory(), "AlmightyRecorder/" + TimestampUtils.getTimestamp() + "-录音");
        // If the folder is missing and cannot be created, nothing starts and the UI stays idle.
        if (!file.exists() && !file.mkdirs())
            return;   //创建文件夹
        filePath = file.getAbsolutePath() + "/current.mp3";
        // Removes a leftover current.mp3 so the recorder writes a fresh file.
        if (FileUtils.isFileExists(filePath)) {
            FileUtils.delete(filePath);
        }
        recorder = new AudioRecorder();
        recorder.setOutputPath(filePath);
        // 60 * 60 = 3600 is the limit handed to the recorder.
        recorder.setMaxDuration(60 * 60);
        recorder.setRecordListener(new AudioRecorder.RecordListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onProgress(double time, double maxTime) {
                // The clock uses whole units of time / 1000, so 125400 gives t = 125, while
                // duration keeps the full value cast to long.
                duration = (long) time;
                int t = (int) (time / 1000);
                // tv_time becomes null when the view bindings are cleared, and progress may still
                // arrive after that.
                if (tv_time != null) {
                    tv_time.setText(CommonUtil.formatSecondsAsClock(t));
                }
                Log.e("hhc","duration="+time);
            }

            @Override
            public void onError(int errorCode) {
            }
        });
        recorder.start();
        tv_time.setVisibility(View.VISIBLE);
        cl_bottom_unStart.setVisibility(View.INVISIBLE);
        cl_bottom_start.setVisibility(View.VISIBLE);
        // Reset here because onPause may have set isPaused before any recorder existed.
        isPaused = false;
        iv_start_play.setImageResource(R.mipmap.icon_record_pause);
    }

    public final void pauseRecording() {
        // The guard keeps repeated calls, such as onPause after a save tap, from pausing twice.
        if (isPaused) {
            return;
        }
        isPaused = true;
        iv_start_play.setImageResource(R.mipmap.icon_record_start);
        if (recorder != null) {
            recorder.pause();
        }
    }

    public final void resumeRecording() {
        if (!isPaused) {
            return;
        }
        isPaused = false;
        iv_start_play.setImageResource(R.mipmap.icon_record_pause);
        if (recorder != null) {
            // start is also how a paused recorder continues.
            recorder.start();
        }
    }

    public final void discardRecording() {
        if (recorder == null) {
            return;
        }
        // A running take is paused before it is stopped.
        if (!isPaused) {
            recorder.pause();
        }
        recorder.stop(3);
        FileUtils.delete(filePath);
    }

    public final void insertRecordResult() {
        // Writes one RecordResult in a single transaction, using the renamed name and path, the
        // current time and the last duration, then posts event code 5.
        realm.beginTransaction();
        RecordResult result = realm.createObject(RecordResult.class);
        result.setFileName(fileName);
        result.setFilePath(filePath);
        result.setFileTime(System.currentTimeMillis());
        result.setFileDuration(duration);
        result.setVoiceChange(false);
        result.setVoiceChangeType("");
        result.setMode(mode);
        realm.commitTransaction();
        postEventBus(5, null);
    }

    public final void openRecordFileList() {
        // Passes the mode on so the list opens for that same mode.
        Intent intent = new Intent(this, RecordFileActivity.class);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }
}
