/*
 * Drives the transcription-order tab and OrderDetailActivity under Robolectric, using records
 * written straight into Realm. order() writes a RecordResult, tabTwo() builds MainActivity and
 * switches to the second tab, and open() taps a row and builds the detail page from the intent
 * that tap started. Each screen test therefore seeds its orders first, then builds the main
 * screen, then opens rows. stored() and toast() read back the Realm count and the latest toast
 * texts for the assertions. The last test runs DocTemplate on its own, outside any screen.
 */
package com.vr9.cv62.tvl;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vr9.cv62.tvl.bean.RecordResult;
import com.vr9.cv62.tvl.fragment.TabTwoFragment;

import org.apache.poi.hwpf.HWPFDocument;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import app.helper.event.EventMessage;
import common.office.word.template.DocTemplate;
import io.realm.Realm;

import static com.vr9.cv62.tvl.Screens.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @org.junit.Rule
    public Fresh fresh = new Fresh();

    /**
     * Captured once when the class loads, so reset() can restore whatever zone a test forced; the
     * first test sets GMT+08:00 so its formatted times are fixed.
     */
    static final TimeZone TZ = TimeZone.getDefault();

    @After
    public void reset() {
        TimeZone.setDefault(TZ);
    }

    /**
     * Seeds one order in its own transaction. hasChange is set so stored() counts it, the content
     * is the name plus a fixed suffix, and the 83000 ms duration renders as 01:23. The path points
     * into the app's files directory but no file is written, so playback finds no audio unless a
     * test creates the file.
     */
    static RecordResult order(String name, long time, boolean realTime) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RecordResult r = realm.createObject(RecordResult.class);
        r.setFileName(name);
        r.setContent(name + "的转写文字");
        r.setChangeTime(time);
        r.setHasChange(true);
        r.setRealTime(realTime);
        r.setFileDuration(83000);
        r.setFilePath(new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".mp3").getPath());
        realm.commitTransaction();
        return r;
    }

    /**
     * Counts only records with hasChange set, which order() always sets.
     */
    static int stored() {
        return Realm.getDefaultInstance().where(RecordResult.class).equalTo("hasChange", true).findAll().size();
    }

    /**
     * Empty when no toast has been shown; otherwise every text inside the toast's own view, so a
     * test can compare the whole list.
     */
    static List<String> toast() {
        return ShadowToast.getLatestToast() == null ? Collections.emptyList() : Screens.texts(ShadowToast.getLatestToast().getView());
    }

    static MainActivity tabTwo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rl_main_two));
        return main;
    }

    static OrderDetailActivity open(MainActivity main, int position) {
        TabTwoFragment tab = main.tabTwoFragment;
        // Cleared first, so the next started activity read below is the one this tap starts and
        // not one left from an earlier page.
        shadowOf(main).clearNextStartedActivities();
        tap(tab.rc_text_order.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cl_remake_event));
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    @Test
    public void transcriptionTabListsOpensDeletesAndReloads() {
        // Times are formatted in this zone, so 1700000000000 ms shows as 22:13 and the second
        // order, 600000 ms later, as 22:23.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        order("会议记录-订单", 1700000000000L, false);
        order("采访-订单", 1700000600000L, false);
        MainActivity main = tabTwo();
        TabTwoFragment tab = main.tabTwoFragment;
        List<String> texts = Screens.texts(tab.rc_text_order);
        // The later change time comes first, so the list runs newest first.
        assertEquals("采访-订单", texts.get(0));
        assertTrue(texts.containsAll(Arrays.asList("2023.11.14 22:23", "01:23", "会议记录-订单", "2023.11.14 22:13")));
        assertTrue(texts.indexOf("采访-订单") < texts.indexOf("会议记录-订单"));

        // Row 1 is the older order, and the page title confirms which record the intent carried.
        OrderDetailActivity page = open(main, 1);
        assertEquals("会议记录-订单", page.tvPageTitle.getText().toString());

        // The delete item only exists once the row is swiped open, and the idle lets the open
        // animation finish before the text search.
        tab.rc_text_order.smoothOpenRightMenu(0);
        MainActivityTest.idle(600);
        View item = tab.rc_text_order.findViewHolderForAdapterPosition(0).itemView;
        ArrayList<View> found = new ArrayList<>();
        item.findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT);
        // The tap goes to the parent of the matched text view rather than to the text itself.
        tap((View) found.get(0).getParent());
        assertEquals(Collections.singletonList("删除成功"), toast());
        assertEquals(1, stored());
        assertEquals("会议记录-订单", Screens.texts(tab.rc_text_order).get(0));

        order("新订单", 1700001200000L, false);
        // Posting this event and idling makes the tab reload from Realm; without it the order
        // added above would not appear.
        EventBus.getDefault().post(new EventMessage(5, null));
        MainActivityTest.idle(600);
        assertEquals("新订单", Screens.texts(tab.rc_text_order).get(0));

        Realm.getDefaultInstance().where(RecordResult.class).findAll().forEach(RecordResult::deleteFromRealm);
        EventBus.getDefault().post(new EventMessage(5, null));
        MainActivityTest.idle(600);
        // With no records left, the empty label replaces the list, which is made INVISIBLE rather
        // than GONE.
        assertEquals(View.VISIBLE, tab.tv_audio_null.getVisibility());
        assertEquals(View.INVISIBLE, tab.rc_text_order.getVisibility());
    }

    @Test
    public void orderPagePlaysCopiesExportsAndDeletes() throws Exception {
        RecordResult a = order("会议记录-订单", 1700000000000L, false);
        order("采访-订单", 1700000600000L, false);
        // One byte is enough for the file to exist, and the media info registered next gives
        // Robolectric's player an 83000 ms track at that path so it can prepare and play.
        Files.write(new File(a.getFilePath()).toPath(), new byte[]{1});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a.getFilePath()), new ShadowMediaPlayer.MediaInfo(83000, 0));
        MainActivity main = tabTwo();
        OrderDetailActivity page = open(main, 1);
        // The page opens with the title, the transcript and the duration, in that order.
        assertEquals(Arrays.asList("会议记录-订单", "会议记录-订单的转写文字", "01:23"), Screens.texts(page).subList(0, 3));

        tap(page.ivPlay);
        assertTrue(page.player.isPlaying());
        // While playing, the button shows the pause icon, checked through the drawable's resource
        // id.
        assertEquals(R.mipmap.ic_pause_big, shadowOf(page.ivPlay.getDrawable()).getCreatedFromResId());
        tap(page.ivPlay);
        assertFalse(page.player.isPlaying());

        tap(page.flCopy);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("会议记录-订单的转写文字", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Both exports land in a record folder under the app's external files directory, named
        // after the order with .txt or .doc.
        File dir = new File(page.getExternalFilesDir(""), "record");
        tap(page.flExportTxt);
        tap(page.flExportTxt);
        assertEquals("会议记录-订单的转写文字", new String(Files.readAllBytes(new File(dir, "会议记录-订单.txt").toPath()), "UTF-8"));
        // Each export then starts a chooser whose wrapped intent carries the exported file as
        // EXTRA_STREAM.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith(".txt"));
        tap(page.flExportWord);
        assertTrue(new File(dir, "会议记录-订单.doc").length() > 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());
        tap(page.findViewById(R.id.ivPageBack));

        // Row 0 is now the newer order. Deleting it through the more menu and the confirm button
        // finishes the page and leaves the older order at the top of the list.
        OrderDetailActivity other = open(main, 0);
        tap(other.findViewById(R.id.ivMoreMenu));
        tap(other.findViewById(R.id.tvDeleteRecord));
        tap(other.findViewById(R.id.tvDelete));
        assertTrue(other.isFinishing());
        assertEquals(1, stored());
        assertEquals("会议记录-订单", Screens.texts(main.tabTwoFragment.rc_text_order).get(0));
    }

    @Test
    public void missingAudioAndRealTimeRecord() {
        order("实时-订单", 1700000000000L, true);
        order("旧-订单", 1700000600000L, false);
        MainActivity main = tabTwo();
        OrderDetailActivity realTime = open(main, 1);
        // A real-time record hides the player panel entirely.
        assertEquals(View.GONE, realTime.clPlayer.getVisibility());
        tap(realTime.findViewById(R.id.ivPageBack));
        OrderDetailActivity page = open(main, 0);
        assertEquals(View.VISIBLE, page.clPlayer.getVisibility());
        // This record's audio file was never written, so tapping play shows the deleted-file toast
        // and the player stays stopped.
        tap(page.ivPlay);
        assertEquals(Collections.singletonList("文件已被删除！"), toast());
        assertFalse(page.player.isPlaying());
    }

    @Test
    public void renameRules() {
        order("会议记录-订单", 1700000000000L, false);
        order("采访-订单", 1700000600000L, false);
        MainActivity main = tabTwo();
        OrderDetailActivity page = open(main, 1);
        tap(page.findViewById(R.id.ivMoreMenu));
        tap(page.findViewById(R.id.tvRenameRecord));
        EditText title = page.findViewById(R.id.etFileTitle);
        TextView count = page.findViewById(R.id.tvWordCount);
        // The counter shows the length of the current title: the seven characters of 会议记录-订单, then
        // three after the text is replaced.
        assertEquals("7", count.getText().toString());
        title.setText("新名字");
        assertEquals("3", count.getText().toString());
        // The clear button empties the field and hides itself once there is nothing left to clear.
        tap(page.findViewById(R.id.ivDeleteWord));
        assertEquals("", title.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ivDeleteWord).getVisibility());

        // A title of whitespace alone counts as no title.
        title.setText("   ");
        tap(page.findViewById(R.id.ivSure));
        assertEquals(Collections.singletonList("请输入标题"), toast());
        // Another order's name is refused. The page's own unchanged name is accepted and closes
        // the dialog, so the duplicate check skips the record being renamed.
        title.setText("采访-订单");
        tap(page.findViewById(R.id.ivSure));
        assertEquals(Collections.singletonList("该文件名称已存在"), toast());
        title.setText("会议记录-订单");
        tap(page.findViewById(R.id.ivSure));
        assertNull(page.findViewById(R.id.etFileTitle));

        tap(page.findViewById(R.id.ivMoreMenu));
        tap(page.findViewById(R.id.tvRenameRecord));
        ((EditText) page.findViewById(R.id.etFileTitle)).setText(" 周会 ");
        // Surrounding spaces are trimmed: the title, the stored fileName and the list all show 周会.
        // The order count stays at 2 because the rename changes the existing record.
        tap(page.findViewById(R.id.ivSure));
        assertNull(page.findViewById(R.id.etFileTitle));
        assertEquals("周会", page.tvPageTitle.getText().toString());
        assertNotNull(Realm.getDefaultInstance().where(RecordResult.class).equalTo("fileName", "周会").findFirst());
        assertEquals(2, stored());
        assertTrue(Screens.texts(main.tabTwoFragment.rc_text_order).contains("周会"));
    }

    @Test
    public void wordTemplateFilled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File out = new File(context.getFilesDir(), "out.doc");
        // Fills the template asset, replacing the $content$ placeholder with text that holds a
        // lone '$'. In a Java regex replacement string that character starts a group reference, so
        // the asserts check that the value arrives verbatim and that the template's own text
        // survives.
        DocTemplate.fill(context.getAssets().open("template.doc"), out.getPath(),
                Collections.singletonMap("$content$", "第一句。第二句 $ 价格"));
        try (HWPFDocument doc = new HWPFDocument(new FileInputStream(out))) {
            String text = doc.getRange().text();
            assertTrue(text, text.contains("录音转写") && text.contains("第一句。第二句 $ 价格"));
            assertFalse(text.contains("$content$"));
        }
    }
}
