/*
 * Exercises RecordFileActivity, the per-mode list of saved recordings, against files and Realm
 * records made by record(). Each test seeds recordings, grants storage and installs share targets
 * as needed, then opens the list from the home screen or directly through open(). The row helpers
 * act on the RecyclerView's view holders: rename() taps the name and confirms the dialog through
 * sure(), and delete() uses the swipe menu. The tests check that the file on disk, the Realm
 * record, the row text, the player state and the home counts change together, and that each
 * refusal leaves them as they were.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;

import com.vr9.cv62.tvl.bean.RecordResult;
import com.vr9.cv62.tvl.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.ui.list.RecordFileAdapter.RecordViewHolder;
import io.realm.Realm;

import static com.vr9.cv62.tvl.Screens.tap;
import static com.vr9.cv62.tvl.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordFileActivityTest {
    @org.junit.Rule
    public Fresh fresh = new Fresh();

    /**
     * The toast expected whenever a row action needs storage access that has not been granted.
     */
    static final String NO_PERMISSION = "请到设置-应用-权限管理中开启存储权限";

    /** A recording as RecordActivity leaves it: its own folder, an MP3 file, a record in Realm. */
    static String record(String name, long time, int duration, int mode) throws Exception {
        // The folder name is built from the time, so time 1000 gives AlmightyRecorder/1000-录音/.
        // The record's fileName keeps the .mp3 extension, which the rows hide.
        File file = new File(Environment.getExternalStorageDirectory(), "AlmightyRecorder/" + time + "-录音/" + name + ".mp3");
        file.getParentFile().mkdirs();
        // 2048 zero bytes give a fixed size, which the list shows as 2.000KB and the share
        // provider reports as 2048.
        Files.write(file.toPath(), new byte[2048]);
        // what a device reads from the file
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(duration, 0));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RecordResult r = realm.createObject(RecordResult.class);
        r.setFileName(name + ".mp3");
        r.setFilePath(file.getPath());
        r.setFileTime(time);
        r.setFileDuration(duration);
        r.setMode(mode);
        realm.commitTransaction();
        return file.getPath();
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The mode extra selects which recordings the list shows.
     */
    static RecordFileActivity open(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordFileActivity.class).putExtra("mode", mode);
        RecordFileActivity act = Robolectric.buildActivity(RecordFileActivity.class, intent).setup().get();
        idle(600);
        return act;
    }

    static RecordViewHolder row(RecordFileActivity act, int position) {
        return (RecordViewHolder) act.rc_record_file.findViewHolderForAdapterPosition(position);
    }

    static void rename(RecordFileActivity act, int position, String name) {
        tap(row(act, position).fileNameView);
        sure(act, name);
    }

    static void sure(RecordFileActivity act, String name) {
        ((EditText) act.findViewById(R.id.et_name)).setText(name);
        tap(act.findViewById(R.id.tv_sure));
    }

    /** The latest toast's text; ToastUtils shows it in a view of its own. */
    static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : Screens.texts(ShadowToast.getLatestToast().getView()).get(0);
    }

    /** Swipe the row left and tap its 删除 menu item. */
    static void delete(RecordFileActivity act, int position) {
        act.rc_record_file.smoothOpenRightMenu(position);
        idle(600);
        ArrayList<View> found = new ArrayList<>();
        row(act, position).itemView.findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT);
        tap((View) found.get(0).getParent());
    }

    static int icon(RecordViewHolder row) {
        return shadowOf(row.playIcon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listPlayRenameShareDelete() throws Exception {
        grantStorage();
        String first = record("会议一", 1000, 5000, 1);
        String second = record("会议二", 2000, 3000, 1);
        record("专业", 3000, 1000, 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle(600);
        HomeFragment home = main.homeFragment;
        // Only the two mode 1 recordings count toward the meet total; the mode 0 one is left out.
        assertEquals("2条", home.tv_my_record_meet_num.getText().toString());
        tap(home.cl_meet);
        // The list is built from the intent the home card started, so it carries that card's mode.
        RecordFileActivity act = Robolectric.buildActivity(RecordFileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(600);
        // Rows run newest first, time 2000 before 1000. Names drop .mp3, 2048 bytes show as
        // 2.000KB and 3000 ms as 00:00:03, followed by the transcribe, share and delete labels.
        assertEquals(Arrays.asList("会议模式", "会议二", "2.000KB", "转文字", "00:00:03", "分享到QQ", "分享到微信", "删除",
                "会议一", "2.000KB", "转文字", "00:00:05", "分享到QQ", "分享到微信", "删除"), Screens.texts(act));
        assertEquals(R.mipmap.icon_file_meet, shadowOf(row(act, 0).modeIcon.getDrawable()).getCreatedFromResId());

        // play 会议二: the seek bar follows and the remaining time shows; pause, resume, play to the end
        tap(row(act, 0).playIcon);
        assertTrue(act.player.isPlaying());
        assertEquals(R.mipmap.ic_pause, icon(row(act, 0)));
        // The seek bar's range is the recording's duration in milliseconds.
        assertEquals(3000, row(act, 0).seekBar.getMax());
        assertTrue(row(act, 0).seekBar.getProgress() >= 400);
        // The label counts down: with at least 400 of 3000 ms played, at most 2600 ms remain,
        // shown in whole seconds as 00:00:02.
        assertEquals("00:00:02", row(act, 0).durationView.getText().toString());
        tap(row(act, 0).playIcon);
        assertFalse(act.player.isPlaying());
        assertEquals(R.mipmap.ic_play, icon(row(act, 0)));
        tap(row(act, 0).playIcon);
        // Idling past the 3000 ms track lets playback end by itself. The selection then clears to
        // -1 and the label returns to the full length.
        idle(3000);
        assertFalse(act.player.isPlaying());
        assertEquals(-1, act.adapter.getSelectedPosition());
        assertEquals(R.mipmap.ic_play, icon(row(act, 0)));
        assertEquals("00:00:03", row(act, 0).durationView.getText().toString());

        // rename 会议二 to 周会: file and record together
        rename(act, 0, "周会");
        // Only the file name changes; the time-named folder stays the same.
        String renamed = second.replace("会议二.mp3", "周会.mp3");
        assertFalse(new File(second).exists());
        assertTrue(new File(renamed).exists());
        RecordResult stored = Realm.getDefaultInstance().where(RecordResult.class).equalTo("fileName", "周会.mp3").findFirst();
        assertEquals(renamed, stored.getFilePath());
        assertEquals("周会", row(act, 0).fileNameView.getText().toString());

        // share it to QQ, then to WeChat: the file through the app's content URI
        install("com.tencent.mobileqq");
        install("com.tencent.mm");
        tap(row(act, 0).shareQqView);
        Intent qq = shadowOf(act).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getComponent().getPackageName());
        tap(row(act, 0).shareWechatView);
        Intent wechat = shadowOf(act).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        for (Intent share : Arrays.asList(qq, wechat)) {
            assertEquals(Intent.ACTION_SEND, share.getAction());
            Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            // Querying the content URI returns the display name and size, which shows that the
            // share points at the renamed 2048-byte file.
            try (Cursor c = act.getContentResolver().query(uri, null, null, null, null)) {
                assertTrue(c.moveToFirst());
                assertEquals("周会.mp3", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                assertEquals(2048, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
            }
        }

        // delete 会议一 while it plays: playback stops, file and record go, home counts again
        tap(row(act, 1).playIcon);
        delete(act, 1);
        assertFalse(act.player.isPlaying());
        assertFalse(new File(first).exists());
        assertNull(Realm.getDefaultInstance().where(RecordResult.class).equalTo("fileName", "会议一.mp3").findFirst());
        assertEquals(1, act.adapter.getItemCount());
        assertEquals("1条", home.tv_my_record_meet_num.getText().toString());
        delete(act, 0);
        assertEquals(View.VISIBLE, act.tv_audio_null.getVisibility());
        assertEquals(Arrays.asList("会议模式", "暂无录音文件"), Screens.texts(act));
        assertEquals("0条", home.tv_my_record_meet_num.getText().toString());
        controller.destroy(); // leaves the event bus
    }

    @Test
    public void renameRefusals() throws Exception {
        String path = record("会议一", 1000, 5000, 1);
        // The copy has no Realm record, so the clash found below comes from the file on disk
        // alone.
        Files.copy(new File(path).toPath(), new File(path.replace("会议一", "会议三")).toPath());
        // Storage is not granted yet, so rename and play both stop at the permission toast and the
        // player never starts.
        RecordFileActivity denied = open(1);
        rename(denied, 0, "新名");
        assertEquals(NO_PERMISSION, toast());
        tap(row(denied, 0).playIcon);
        assertEquals(NO_PERMISSION, toast());
        assertFalse(denied.player.isPlaying());

        grantStorage();
        // A new activity is opened after granting, so this list starts with the permission already
        // in place.
        RecordFileActivity act = open(1);
        rename(act, 0, "会议三");
        assertEquals("文件名已存在，请更换！", toast());
        // A name made only of ? and * is reported as empty.
        sure(act, "?*");
        assertEquals("文件名不能为空", toast());
        tap(act.findViewById(R.id.tv_cancel));
        // With the file gone, rename and play both report the deleted file, and the record's path
        // and the row's name stay as they were.
        new File(path).delete();
        rename(act, 0, "新名");
        assertEquals("文件已被删除！", toast());
        tap(row(act, 0).playIcon);
        assertEquals("文件已被删除！", toast());
        assertEquals(path, act.results.get(0).getFilePath());
        assertEquals("会议一", row(act, 0).fileNameView.getText().toString());
    }

    @Test
    public void shareRefusals() throws Exception {
        grantStorage();
        String path = record("会议一", 1000, 5000, 1);
        RecordFileActivity act = open(1);
        tap(row(act, 0).shareQqView);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        tap(row(act, 0).shareWechatView);
        // The QQ check and the WeChat check each have their own toast.
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mobileqq");
        install("com.tencent.mm");
        // Once both apps are present, a missing file stops each share with 文件不存在 before any
        // activity starts.
        new File(path).delete();
        tap(row(act, 0).shareQqView);
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        tap(row(act, 0).shareWechatView);
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
