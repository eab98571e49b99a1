/*
 * Drives recording from start to end under Robolectric: the home screen's counts, fold and mode
 * buttons, RecordActivity fed by a synthetic microphone, and AudioRecorder on its own. tone()
 * feeds ShadowAudioRecord a paced sine wave, and reset() removes it after each test. recordUntil()
 * alternates real sleeps, which let the recording thread run, with main-looper idles, which
 * deliver its updates, until the activity's duration reaches a target. open() taps a home start
 * button and builds RecordActivity from the intent that tap started.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.vr9.cv62.tvl.bean.RecordResult;
import com.vr9.cv62.tvl.fragment.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import app.helper.DialogUtil;
import app.recorder.AudioRecorder;
import io.realm.Realm;

import static com.vr9.cv62.tvl.Screens.tap;
import static android.Manifest.permission.*;
import static com.vr9.cv62.tvl.MainActivityTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    @org.junit.Rule
    public Fresh fresh = new Fresh();


    @After
    public void reset() {
        ShadowAudioRecord.clearSource();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Toasts built with a custom view have their texts joined; plain toasts give their text
        // directly.
        return t.getView() == null ? ShadowToast.getTextOfLatestToast() : String.join("", Screens.texts(t.getView()));
    }

    /** The microphone: a 440 Hz tone delivered in real time. */
    static void tone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int t;

            @Override
            public int readInShortArray(short[] a, int off, int n, boolean blocking) {
                try {
                    // Sleeping n/16 ms paces the source at 16 samples per millisecond, so 1600
                    // samples take 100 ms and the recorded time tracks the clock.
                    Thread.sleep(n / 16);
                } catch (InterruptedException ignored) {
                }
                // One sine cycle spans 36 samples, at amplitude 8000 within the short range. t
                // carries over between calls, so the wave stays continuous across reads.
                for (int i = 0; i < n; i++) a[off + i] = (short) (8000 * Math.sin(t++ * Math.PI / 18));
                return n;
            }
        });
    }

    static void recordUntil(RecordActivity rec, long ms) throws Exception {
        // Runs at most 200 rounds of 50 ms sleep, about 10 seconds, so a stalled recorder fails
        // the assertions that follow instead of hanging.
        for (int i = 0; i < 200 && rec.duration < ms; i++) {
            Thread.sleep(50);
            idle(50);
        }
    }

    static RecordActivity open(MainActivity main, int startId) {
        tap(main.findViewById(startId));
        RecordActivity rec = Robolectric.buildActivity(RecordActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(600);
        return rec;
    }

    static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeCountsFoldAndOpensModes() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        idle(600);
        HomeFragment home = main.homeFragment;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Two mode 3 records are made and only one is flagged hasChange; the count later reads 1条,
        // so the record without the flag is not counted.
        realm.createObject(RecordResult.class).setMode(3);
        RecordResult order = realm.createObject(RecordResult.class);
        order.setMode(3);
        order.setHasChange(true);
        realm.commitTransaction();
        // The count stays at 0条 after the commit and changes only once postEventBus(5, null) makes
        // the home screen reload.
        assertEquals("0条", home.tv_my_record_collect_num.getText().toString());
        home.postEventBus(5, null);
        idle(100);
        assertEquals("1条", home.tv_my_record_collect_num.getText().toString());
        assertEquals("0条", home.tv_my_record_major_num.getText().toString());

        // The first tap folds the panel to 62dp, and the second unfolds it to 62dp plus cardWidth.
        tap(home.iv_my_record);
        assertEquals(SizeUtils.dp2px(62), home.cl_my_record.getHeight());
        tap(home.iv_my_record);
        assertEquals(SizeUtils.dp2px(62) + home.cardWidth, home.cl_my_record.getHeight());

        int[] ids = {R.id.cl_major, R.id.cl_meet, R.id.cl_music, R.id.cl_collect,
                R.id.tv_start_major, R.id.tv_start_meet, R.id.tv_start_music, R.id.tv_start_collect};
        for (int i = 0; i < ids.length; i++) {
            tap(main.findViewById(ids[i]));
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The first four ids are list cards and open RecordFileActivity; the last four are
            // start buttons and open RecordActivity. Both sets pass modes 0 to 3 in the same
            // order: major, meet, music, collect.
            assertEquals((i < 4 ? RecordFileActivity.class : RecordActivity.class).getName(), intent.getComponent().getClassName());
            assertEquals(i % 4, intent.getIntExtra("mode", -1));
        }
        // the panel still folding when the screen goes
        DialogUtil.lastClickTime = 0;
        home.iv_my_record.performClick();
        // The screen is destroyed while the fold animation runs and is then idled, so the
        // remaining frames must not fail on the destroyed views.
        screen.destroy();
        idle(600);
    }

    @Test
    public void recordsSavesAndCountsUp() throws Exception {
        tone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(600);
        RecordActivity rec = open(main, R.id.tv_start_meet);
        // No recording exists yet, and the meet start button shows the meet mode icon.
        assertEquals("0", rec.tv_audio_file_num.getText().toString());
        assertEquals(R.mipmap.icon_recode_mode_2, icon(rec.iv_mode));

        // Without the microphone permission, the tap shows the rationale toast and no recorder is
        // created.
        tap(rec.iv_unStart_play);
        assertTrue(toast().contains("麦克风权限：用于录音"));
        assertNull(rec.recorder);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest asked = shadowOf(rec).getLastRequestedPermission();
        // Delivering 0, the value of PERMISSION_GRANTED, for every permission starts recording as
        // if the user had accepted.
        rec.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, 0});
        recordUntil(rec, 3000);
        // The timer shows minutes and whole seconds, so a duration of 3400 ms reads 00:03.
        assertEquals(String.format("00:%02d", rec.duration / 1000), rec.tv_time.getText().toString());
        // The button toggles: it shows icon_record_start while paused and icon_record_pause while
        // recording.
        tap(rec.iv_start_play);
        assertEquals(R.mipmap.icon_record_start, icon(rec.iv_start_play));
        tap(rec.iv_start_play);
        assertEquals(R.mipmap.icon_record_pause, icon(rec.iv_start_play));

        tap(rec.iv_start_save);
        EditText name = rec.findViewById(R.id.et_name);
        // The name is prefilled with the current time: a four-digit year, month and day joined by
        // hyphens, then hours, minutes and seconds joined by dots.
        assertTrue(name.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d\\.\\d\\d\\.\\d\\d"));
        name.setText("周会");
        tap(rec.findViewById(R.id.tv_sure));

        File mp3 = new File(rec.filePath);
        assertEquals("周会.mp3", mp3.getName());
        try (FileInputStream in = new FileInputStream(mp3)) {
            // The first twelve bits are all set, which is the MPEG audio frame sync, so the file
            // starts with an MP3 frame.
            assertEquals(0xFFF, (in.read() << 4) | (in.read() >> 4));
        }
        assertTrue(mp3.length() > 11000);
        RecordResult saved = Realm.getDefaultInstance().where(RecordResult.class).findFirst();
        assertEquals("周会.mp3", saved.getFileName());
        assertEquals(mp3.getPath(), saved.getFilePath());
        assertEquals(1, saved.getMode());
        assertTrue(saved.getFileDuration() >= 3000);
        // Saving opens the list for the same mode and finishes the recording page, and the home
        // meet count rises to 1条.
        Intent list = shadowOf(rec).getNextStartedActivity();
        assertEquals(RecordFileActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("mode", -1));
        assertTrue(rec.isFinishing());
        assertEquals("1条", main.homeFragment.tv_my_record_meet_num.getText().toString());
    }

    @Test
    public void permissionDeniedShortSaveNamesAndDiscard() throws Exception {
        tone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(600);
        RecordActivity rec = open(main, R.id.tv_start_major);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        tap(rec.iv_unStart_play);
        assertEquals("麦克风权限：用于录音。如您拒绝授权，则无法继续使用该功能。", toast());
        ShadowActivity.PermissionsRequest asked = shadowOf(rec).getLastRequestedPermission();
        // The -1 (PERMISSION_DENIED) for the first permission, RECORD_AUDIO, keeps the recorder
        // null and shows the settings hint instead.
        rec.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, 0, 0});
        assertEquals("请到设置-应用-权限管理中开启麦克风权限", toast());
        assertNull(rec.recorder);
        assertEquals(View.VISIBLE, rec.cl_bottom_unStart.getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        tap(rec.iv_unStart_play);
        // Saving right after starting is refused while under 2 seconds; the recording is paused
        // rather than stopped, and no name dialog opens.
        tap(rec.iv_start_save);
        assertEquals("录音时长不得低于2秒", toast());
        assertTrue(rec.isPaused);
        assertNull(rec.findViewById(R.id.et_name));

        tap(rec.iv_start_play);
        recordUntil(rec, 2000);
        tap(rec.iv_start_save);
        EditText name = rec.findViewById(R.id.et_name);
        // A name of only : / * is reported as empty, and current is refused as an existing file
        // name.
        name.setText(":/*");
        tap(rec.findViewById(R.id.tv_sure));
        assertEquals("文件名不能为空", toast());
        name.setText("current");
        tap(rec.findViewById(R.id.tv_sure));
        assertEquals("文件名已存在，请更换！", toast());
        tap(rec.findViewById(R.id.tv_cancel));

        String path = rec.filePath;
        assertTrue(new File(path).exists());
        // Closing discards the unsaved recording: the file is deleted, the timer resets and hides,
        // and nothing is stored in Realm.
        tap(rec.iv_start_close);
        assertFalse(new File(path).exists());
        assertEquals("00:00", rec.tv_time.getText().toString());
        assertEquals(View.INVISIBLE, rec.tv_time.getVisibility());
        assertEquals(View.VISIBLE, rec.cl_bottom_unStart.getVisibility());
        assertNull(Realm.getDefaultInstance().where(RecordResult.class).findFirst());

        tap(rec.ll_audio_file);
        // The file-list button opens the list for mode 0, this page's mode.
        assertEquals(0, shadowOf(rec).getNextStartedActivity().getIntExtra("mode", -1));
        // leaving while recording: the file is finished and closed when the screen goes
        tap(rec.iv_unStart_play);
        tap(rec.tv_audio_text);
        assertTrue(rec.isFinishing());
        // Destroying the finishing page must close the recorder's output stream, and the
        // tv_audio_text tap leaves the main screen on tab index 1.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(rec);
        assertNull(rec.recorder.out);
        assertEquals(1, main.currentIndex);
    }

    @Test
    public void recorderStopsAtMaxDurationAndKeepsTheFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.mp3");
        List<String> events = new ArrayList<>();
        AudioRecorder recorder = new AudioRecorder();
        recorder.setOutputPath(file.getPath());
        // With a limit of 1 the recorder stops by itself; the polling loop below waits at most 500
        // rounds of 20 ms.
        recorder.setMaxDuration(1);
        recorder.setRecordListener(new AudioRecorder.RecordListener() {
            public void onStart() { events.add("start"); }
            public void onPause() { events.add("pause"); }
            public void onResume() { events.add("resume"); }
            public void onStop() { events.add("stop"); }
            public void onProgress(double time, double maxTime) { events.add(time + "/" + maxTime); }
            public void onError(int errorCode) { events.add("error"); }
        });
        recorder.start();
        for (int i = 0; i < 500 && !events.contains("stop"); i++) {
            Thread.sleep(20);
            idle(10);
        }
        // The last progress report is 1000.0/1000.0, the limit in the units onProgress uses, and
        // it comes immediately before stop.
        assertEquals(events.toString(), "1000.0/1000.0", events.get(events.size() - 2));
        assertEquals("stop", events.get(events.size() - 1));
        long length = file.length();
        // tone() is not called in this test; the length bound only checks that data was written
        // before the stop.
        assertTrue(length > 3500);
        // A start after the automatic stop must not reopen and empty the finished file.
        recorder.start();
        idle(100);
        assertEquals(length, file.length());
        assertEquals("stop", events.get(events.size() - 1));
    }
}
