/*
 * Robolectric tests of helper code: splash ad gating and analytics for new users, boolean prefs,
 * lunar day names, week labels, bitmap scaling and the update check's effect on the isAudit flag.
 * The Fresh rule resets process-wide static state before each test.
 */
package app.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.BoolPrefs;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import static app.helper.CommonUtil.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @org.junit.Rule
    public com.vr9.cv62.tvl.Fresh fresh = new com.vr9.cv62.tvl.Fresh();

    /**
     * Config params and recorded analytics events are static, so they are emptied after each test
     * to keep later tests from seeing them.
     */
    @After
    public void reset() {
        BFYConfig.params.clear();
        JAnalyticsInterface.events.clear();
    }

    @Test
    public void splashAdPrefsAndAnalyticsForCallers() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // For a new user showSplashAd calls its skip callback at once and logs one analytics
        // event, as the next two asserts show.
        PreferenceUtil.put("newUser", true);
        boolean[] skipped = {false};
        SplashAdHelper.showSplashAd(a, new FrameLayout(a), false, () -> skipped[0] = true);
        assertTrue(skipped[0]);
        assertEquals("004-1.30600.0-new4", JAnalyticsInterface.events.get(0).eventId);
        // Once the activity is finishing, the same call leaves the callback uncalled.
        a.finish();
        skipped[0] = false;
        SplashAdHelper.showSplashAd(a, new FrameLayout(a), false, () -> skipped[0] = true);
        assertFalse(skipped[0]);
        // With newUser false logEventIfNewUser adds nothing, so the single event from the splash
        // call is all that remains.
        PreferenceUtil.put("newUser", false);
        AnalyticsUtil.logEventIfNewUser("x");
        assertEquals(1, JAnalyticsInterface.events.size());

        BoolPrefs.writeBoolean("vip", true);
        assertTrue(BoolPrefs.readBoolean("vip", false));
    }

    @Test
    public void lunarDayNamesAndWeekLabels() {
        // getLunarDate(2024, 2, 10) is a first day, so the next lines trace that month: 9 days
        // later is 初十, 14 later 十五, 19 later 二十, and (2024, 3, 1), 20 days later, 廿一; the day
        // before, (2024, 2, 9), is 三十 of the month before.
        assertEquals("初一", getLunarDate(2024, 2, 10));
        assertEquals("初十", getLunarDate(2024, 2, 19));
        assertEquals("十五", getLunarDate(2024, 2, 24));
        assertEquals("二十", getLunarDate(2024, 2, 29));
        assertEquals("廿一", getLunarDate(2024, 3, 1));
        assertEquals("三十", getLunarDate(2024, 2, 9));
        // rows start one day before the date (Monday 2024.03.04), initials three days before
        assertEquals("Sun", getWeekEnglishAbbr("2024.03.04")[0]);
        // 03.03 is a Sunday, so the row starts one day earlier on Saturday, 六.
        assertEquals("六", getWeekChinese("2024.03.03")[0]);
        // Initials run from Friday 03.01, three days before Monday 03.04, through Thursday 03.07.
        assertArrayEquals(new String[]{"F", "S", "S", "M", "T", "W", "T"}, getWeekInitials("2024.03.04"));
        // Three days before Sunday 03.03 is Thursday, hence T.
        assertEquals("T", getWeekInitials("2024.03.03")[0]);
        // An unparsable date still yields a row rather than throwing, and it starts at Sat.
        assertEquals("Sat", getWeekEnglishAbbr("bad")[0]);
    }

    @Test
    public void scaledBitmapFitsItsBox() {
        // Fit 2000x3000 into 1080x1920: width ratio 0.54 against height ratio 0.64, the smaller
        // 0.54 applies, giving 1080 and 3000 × 0.54 = 1620 with the 2:3 shape kept.
        Bitmap tall = scaleBitmap(Bitmap.createBitmap(2000, 3000, Bitmap.Config.ARGB_8888), 1080, 1920);
        assertEquals(1080, tall.getWidth());
        assertEquals(1620, tall.getHeight());
    }

    @Test
    public void checkUpdateClearsIsAuditOnlyWithoutUpdateVersion() {
        // With update_version set, checkUpdate reports false and leaves isAudit true; once the
        // params are cleared the same call sets isAudit to false.
        PreferenceUtil.put("isAudit", true);
        BFYConfig.params.put("update_version", "5");
        boolean[] result = {true};
        checkUpdate(ok -> result[0] = ok);
        assertFalse(result[0]); // no backend: the request fails
        assertTrue(PreferenceUtil.getBoolean("isAudit", false));
        BFYConfig.params.clear();
        checkUpdate(ok -> { });
        assertFalse(PreferenceUtil.getBoolean("isAudit", true));
    }
}
