/*
 * Checks simple pages and template fragments under Robolectric. open() builds an activity from an
 * intent with its class filled in and idles so delayed posts run. back() taps iv_back and asserts
 * that the page finishes. host() mounts a bare fragment in a plain AppCompatActivity. The first
 * test walks the static and image pages; the second taps each template card and follows the
 * self-paging banner.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vr9.cv62.tvl.copy.tab3fragment.FragmentC6;
import com.vr9.cv62.tvl.copy.tab3fragment.FragmentC7;
import com.vr9.cv62.tvl.copy.tab3fragment.FragmentC8;
import com.vr9.cv62.tvl.copy.tab3fragment.FragmentC9;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;


import static com.vr9.cv62.tvl.MainActivityTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @org.junit.Rule
    public Fresh fresh = new Fresh();

    private static <A extends Activity> A open(Class<A> page, Intent extras) {
        // setClass fills in the component, so callers pass an intent that carries only extras.
        A a = Robolectric.buildActivity(page, extras.setClass(RuntimeEnvironment.getApplication(), page)).setup().get();
        idle(600);
        return a;
    }

    private static void tap(Activity a, int id) {
        Screens.tap(a.findViewById(id));
    }

    private static void back(Activity a) {
        tap(a, R.id.iv_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void plainPagesShowTheirContentAndBackCloses() {
        ContactUsActivity contact = open(ContactUsActivity.class, new Intent());
        assertEquals("Copyright © Example Studio Ltd.", contact.tv_copyright.getText().toString());
        back(contact);
        PrecautionsActivity precautions = open(PrecautionsActivity.class, new Intent());
        assertEquals("Copyright © 示例工作室", precautions.tv_copyright.getText().toString());
        back(precautions);
        back(open(RenameActivity.class, new Intent()));

        // The image page takes its drawable, title and text from the src, title and text extras.
        EveryDayImageContentActivity image = open(EveryDayImageContentActivity.class, new Intent()
                .putExtra("src", R.drawable.bg_record_2).putExtra("title", "标题").putExtra("text", "正文"));
        assertEquals(Arrays.asList("标题", "正文"), Screens.texts(image));
        assertEquals(R.drawable.bg_record_2, shadowOf(image.iv_src.getDrawable()).getCreatedFromResId());
        back(image);
        // width and height describe the source image, and the view keeps that ratio: 7000/1080 is
        // about 6.48, checked to within 0.01.
        EveryDayLongActivity long_ = open(EveryDayLongActivity.class, new Intent()
                .putExtra("src", R.drawable.bg_record_3).putExtra("width", 1080).putExtra("height", 7000));
        assertEquals(7000 / 1080f, long_.iv_src.getHeight() / (float) long_.iv_src.getWidth(), 0.01f);
        // SDK 26 and above: the resource is set, not the scaled bitmap
        assertEquals(R.drawable.bg_record_3, shadowOf(long_.iv_src.getDrawable()).getCreatedFromResId());
        back(long_);
    }

    private static Activity host(Fragment fragment) {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup, because AppCompatActivity requires an AppCompat
        // theme when it creates its views.
        c.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        // commitNow attaches the fragment and creates its views at once, so the idle and taps that
        // follow can see them.
        c.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(100);
        return c.get();
    }

    @Test
    public void templateCardsAndBanner() {
        int[] cards = {R.id.cl_function_one, R.id.cl_function_two, R.id.cl_function_three};
        for (Fragment f : new Fragment[]{new FragmentC6(), new FragmentC8(), new FragmentC9()}) {
            Activity a = host(f);
            // FragmentC9 is checked for two cards and the others for three; card n shows the toast
            // 点击功能n.
            for (int n = 1; n <= (f instanceof FragmentC9 ? 2 : 3); n++) {
                tap(a, cards[n - 1]);
                assertEquals("点击功能" + n, ShadowToast.getTextOfLatestToast());
            }
        }
        FragmentC7 c7 = new FragmentC7();
        Activity a = host(c7);
        // The banner page shows today's date in yyyy/MM/dd form ahead of each page's titles.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        assertEquals(Arrays.asList(today, "主标题1", "副标题1"), Screens.texts(a));
        idle(3000); // pages on by itself
        assertEquals(Arrays.asList(today, "主标题2", "副标题2"), Screens.texts(a));
        ViewPager pager = c7.banner.viewPager;
        // Index 2 is the third page, whose titles end in 3.
        pager.setCurrentItem(2, false);
        idle(100);
        assertEquals(Arrays.asList(today, "主标题3", "副标题3"), Screens.texts(a));
        // Of the pager's children, only the one whose left edge equals the scroll offset is on
        // screen, so only that page is clicked. Its toast numbers pages from zero, hence banner2
        // for the third page.
        for (int k = 0; k < pager.getChildCount(); k++) {
            if (pager.getChildAt(k).getLeft() == pager.getScrollX()) pager.getChildAt(k).performClick();
        }
        assertEquals("点击banner2", ShadowToast.getTextOfLatestToast());
        idle(3000); // after the last page, back to the first
        assertEquals(Arrays.asList(today, "主标题1", "副标题1"), Screens.texts(a));
        // the same page's view made anew keeps three banners
        ((AppCompatActivity) a).getSupportFragmentManager().beginTransaction().detach(c7).commitNow();
        ((AppCompatActivity) a).getSupportFragmentManager().beginTransaction().attach(c7).commitNow();
        assertEquals(3, c7.banners.size());
    }
}
