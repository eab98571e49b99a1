/*
 * Drives the transcription paths end to end under Robolectric. Recordings are saved in Realm with
 * zero-filled MP3 files in external storage, and the NativeNui used here answers on its own thread
 * with a sentence built from the file's name and size. Before each test a local token server
 * starts, and its URL goes into the token.url system property; after the test both are removed.
 * Tests start activities, tap through Screens.tap, and wait with waitFor, which alternates
 * sleeping with idling the main looper. Results are read from the recordResult extra of the next
 * started activity, from toasts and from Realm.
 */
package com.vr9.cv62.tvl;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.NativeNui;
import com.vr9.cv62.tvl.bean.RecordResult;
import com.vr9.cv62.tvl.fragment.TabTwoFragment;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import tokenserver.TokenServer;

import static com.vr9.cv62.tvl.Screens.tap;
import static com.vr9.cv62.tvl.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A recording or a device MP3 transcribed (speech and token stand-ins) into an order. */
@RunWith(RobolectricTestRunner.class)
public class TranscribeTest {
    @org.junit.Rule
    public Fresh fresh = new Fresh();

    /**
     * Kept so that errorMessages can point token.url at an unreachable address and then restore
     * this run's server.
     */
    String tokenUrl;

    @Before
    public void startTokenServer() throws Exception {
        System.setProperty("token.url", tokenUrl = TokenServer.start());
    }

    @After
    public void stopTokenServer() {
        TokenServer.stop();
        // Cleared so no later test inherits a URL whose server has stopped.
        System.clearProperty("token.url");
    }

    /** The transcription runs on its own thread: idle the main looper in short steps until done. */
    static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 300 rounds of a 20 ms sleep and an idle(100): about 6 s of real time before giving
        // up. The sleep lets the background thread move on, and the idle runs the main-thread work
        // it posted.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(100);
        }
        // The condition is checked once more after the loop, so the test fails here if it never
        // became true.
        assertTrue(done.getAsBoolean());
    }

    static String toast() {
        // Gives null when no toast was shown. Otherwise it gives the first text in the toast's
        // view, and get(0) throws if that view shows no text.
        return ShadowToast.getLatestToast() == null ? null : Screens.texts(ShadowToast.getLatestToast().getView()).get(0);
    }

    static File audio(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        // The file holds size zero bytes; a size of 0 leaves it empty, and NativeNui answers an
        // empty file with "Silent speech".
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    /** A saved recording (mode 0, not yet an order), as RecordActivity stores it. */
    static RecordResult record(String name, int size) throws Exception {
        // NativeNui builds its sentence from the file name and length: rec01 with 2048 bytes gives
        // "录音rec01.mp3共2048字节", which recordingListTranscribesIntoOrder expects as the order's
        // content.
        File f = audio("AlmightyRecorder/1-录音/" + name + ".mp3", size);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The object is created inside the transaction, and the returned object is the managed
        // Realm object, so tests can read its fields back.
        RecordResult r = realm.createObject(RecordResult.class);
        r.setFileName(name);
        r.setFilePath(f.getPath());
        r.setFileTime(System.currentTimeMillis());
        r.setFileDuration(3000);
        realm.commitTransaction();
        return r;
    }

    static RecordFileActivity tapTransform() {
        // The idle gives the list time to load, so row 0 exists when it is tapped; with no saved
        // recording, getChildAt(0) is null and the tap throws.
        RecordFileActivity list = Robolectric.buildActivity(RecordFileActivity.class, new Intent().putExtra("mode", 0)).setup().get();
        idle(600);
        tap(list.rc_record_file.getChildAt(0).findViewById(R.id.tv_transform_text));
        return list;
    }

    @Test
    public void recordingListTranscribesIntoOrder() throws Exception {
        // MainActivity is created first so it is alive when the order is made; its tab state is
        // checked at the end.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        record("rec01", 2048);
        RecordFileActivity list = tapTransform();
        // The screen has to show the 100% progress text first; only then is the list expected to
        // close, and after that the progress text must be gone.
        waitFor(() -> Screens.texts(list).contains("文件转写中（100%）"));
        waitFor(list::isFinishing);
        assertFalse(Screens.texts(list).contains("文件转写中（100%）"));
        RecordResult order = shadowOf(list).getNextStartedActivity().getParcelableExtra("recordResult");
        assertEquals("rec01-订单", order.getFileName());
        assertEquals("录音rec01.mp3共2048字节", order.getContent());
        assertTrue(order.hasChange());
        // events 5 and 4: the transcription tab is shown, listing the new order
        assertEquals(1, main.currentIndex);
        assertTrue(main.tabTwoFragment.isVisible());
        assertEquals("rec01-订单", main.tabTwoFragment.results.get(0).getFileName());
    }

    /** The device's media store, with one MP3. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets it before
         * registering the provider.
         */
        static String path;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            // Every query gives one row, whatever the URI or selection: path, 5000, and the file
            // name, in the order of the caller's projection. MatrixCursor.addRow throws if the
            // projection does not have exactly three columns.
            c.addRow(new Object[]{path, 5000, new File(path).getName()});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void tabTwoImportsMp3IntoOrder() throws Exception {
        Media.path = audio("Music/song.mp3", 4000).getPath();
        // "media" is MediaStore's authority, so media-store queries made by the app reach this
        // provider.
        Robolectric.setupContentProvider(Media.class, "media");
        // A saved recording, so that the "get audio" list has the row "rec01" to show.
        record("rec01", 10);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rl_main_two));
        tap(main.findViewById(R.id.cl_get_audio));
        assertTrue(Screens.texts(main).contains("rec01"));
        main.findViewById(R.id.ivDismiss).performClick();
        idle(600);

        tap(main.findViewById(R.id.cl_import_audio));
        String[] perms = main.tabTwoFragment.permissions;
        // The request must ask for the fragment's first permission before the test grants the
        // permissions and delivers the result.
        assertEquals(perms[0], shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(perms);
        // 181 is passed as the request code; each 0 is PackageManager.PERMISSION_GRANTED, one for
        // each of two permissions.
        main.onRequestPermissionsResult(181, perms, new int[]{0, 0});
        // Clearing the started activities makes the later getNextStartedActivity return the
        // order's screen.
        shadowOf(main).clearNextStartedActivities();
        idle(600);
        assertTrue(Screens.texts(main).contains("song.mp3"));
        main.findViewById(R.id.ivSure).performClick();
        // Confirming with no file selected only shows a toast; the row is selected after this.
        assertEquals("请选择音频文件", toast());
        idle(600);
        ((RecyclerView) main.findViewById(R.id.rvContent)).getChildAt(0).performClick();
        main.findViewById(R.id.ivSure).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        RecordResult order = shadowOf(main).getNextStartedActivity().getParcelableExtra("recordResult");
        assertEquals("song.mp3-订单", order.getFileName());
        assertEquals("录音song.mp3共4000字节", order.getContent());
        // The order points at the media-store file where it already is.
        assertEquals(Media.path, order.getFilePath());
    }

    @Test
    public void tabTwoSavesTheOrderWhenLeftAndReportsAMissingFile() throws Exception {
        // The controller is kept so the activity can be destroyed partway through the test.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        tap(screen.get().findViewById(R.id.rl_main_two));
        TabTwoFragment tab = screen.get().tabTwoFragment;
        // a recording whose file is gone: the engine can't start, and the dialog closes with a message
        tab.selectedRecord = record("gone", 10);
        new File(tab.selectedRecord.getFilePath()).delete();
        // processAudio is called directly rather than through the UI; NativeNui refuses a missing
        // file at once with -1.
        tab.processAudio();
        waitFor(() -> "服务器连接失败，请重试".equals(toast()));
        assertFalse(Screens.texts(screen.get()).contains("文字转写中..."));
        // the user leaves before the result: the order is still saved
        tab.selectedRecord = record("rec01", 10);
        tab.processAudio();
        screen.destroy();
        // The order appears in Realm after the activity is destroyed, so saving does not depend on
        // the screen staying open.
        waitFor(() -> Realm.getDefaultInstance().where(RecordResult.class).equalTo("fileName", "rec01-订单").findFirst() != null);
        idle(600);
    }

    @Test
    public void orderNames() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rl_main_two));
        RecordFileActivity list = Robolectric.buildActivity(RecordFileActivity.class).setup().get();
        // Names as the test expects them: the first "rec01" gives "rec01-订单", and a second "rec01"
        // gets the counter suffix, "rec01-订单1". A 14-character name is kept whole, while a
        // 15-character name is cut to its first 10 characters with no suffix.
        String[][] cases = {{"rec01", "rec01-订单"}, {"rec01", "rec01-订单1"}, {"12345678901234", "12345678901234-订单"},
                {"123456789012345", "1234567890"}};
        for (String[] c : cases) {
            RecordResult r = new RecordResult();
            r.setFileName(c[0]);
            list.createOrder(r, "text");
            assertEquals(c[1], ((RecordResult) shadowOf(list).getNextStartedActivity().getParcelableExtra("recordResult")).getFileName());
        }
        // the transcription tab names its orders by the same rule, on the same counter
        main.tabTwoFragment.selectedRecord = new RecordResult();
        main.tabTwoFragment.selectedRecord.setFileName("rec01");
        main.tabTwoFragment.createOrder("text");
        // The counter continues from the list's orders, so the next "rec01" order made from the
        // tab is numbered 2.
        assertEquals("rec01-订单2", ((RecordResult) shadowOf(main).getNextStartedActivity().getParcelableExtra("recordResult")).getFileName());
    }

    @Test
    public void errorMessages() throws Exception {
        // An empty file, which NativeNui answers with "Silent speech"; that becomes the "no speech
        // collected" toast checked below.
        record("silent", 0);
        // the token service is down at first: the transcriber asks again until it answers
        System.setProperty("token.url", "http://127.0.0.1:9/token");
        RecordFileActivity list = tapTransform();
        // The 300 ms gives the transcriber time to fail against the unreachable URL before the
        // working one comes back.
        Thread.sleep(300);
        System.setProperty("token.url", tokenUrl);
        waitFor(() -> "转写失败，未收集到文字语音".equals(toast()));
        // A failed transcription leaves the list open.
        assertFalse(list.isFinishing());
        assertFalse(Screens.texts(list).contains("文件转写中（100%）"));

        // the engine's other answers, through the callback the transcriber gave it
        Field f = NativeNui.class.getDeclaredField("callback");
        f.setAccessible(true);
        // The callback is read from NativeNui's private field by reflection; release() does not
        // clear it, so it is still the transcriber's callback.
        INativeNuiCallback cb = (INativeNuiCallback) f.get(NativeNui.GetInstance());
        // Empty result text gives the "check the phone's time" message, a FAILED message gives
        // "retry", and SUCCESS with no sentences gives "no speech collected".
        String[][] cases = {{"", "服务器连接失败，请检查是否修改了手机时间"}, {"{\"message\":\"FAILED\"}", "服务器连接失败，请重试"},
                {"{\"message\":\"SUCCESS\",\"flash_result\":{\"sentences\":[]}}", "转写失败，未收集到文字语音"}};
        for (String[] c : cases) {
            // Reset so that toast() sees only the toast from this case.
            ShadowToast.reset();
            // The event passed is null and finish is true, so the message must come from the
            // result text alone.
            cb.onNuiEventCallback(null, 0, 0, new AsrResult(true, c[0]), null);
            idle(600);
            assertEquals(c[1], toast());
        }
        assertFalse(list.isFinishing());
        assertEquals(View.VISIBLE, list.rc_record_file.getVisibility());
    }
}
