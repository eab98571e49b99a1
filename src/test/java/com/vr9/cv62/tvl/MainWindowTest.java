/*
 * Robolectric tests of MainActivity's window-level behaviour: the full-screen ad and notification
 * launch, the update badge and privacy dot, the notification-permission dialog and reminder
 * notifications driven by bus messages, the double back-press exit and the settings tab contents.
 * start builds and resumes an activity from an intent, runs the looper 600 ms and records its
 * controller; reset destroys every recorded activity and restores the static flags and config
 * values the tests change, since statics outlive each test.
 */
package com.vr9.cv62.tvl;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bafenyi.settings.ui.SettingsView;
import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.vr9.cv62.tvl.application.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.helper.NotifyUtil;
import app.ui.GradleDependencies;

import static com.vr9.cv62.tvl.MainActivityTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {
    @org.junit.Rule
    public Fresh fresh = new Fresh();

    /**
     * Controllers of all activities a test started, in order; reset takes each one through pause,
     * stop and destroy.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    private MainActivity start(Intent intent) {
        started.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        idle(600);
        // The newest controller is last in the list, so this returns the activity just started.
        return started.get(started.size() - 1).get();
    }

    private static Intent main() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @After
    public void reset() {
        for (ActivityController<MainActivity> c : started) c.pause().stop().destroy();
        BFYMethod.showAdState = false;
        // Equal versions, so by default no update is reported.
        BFYConfig.appVersionCode = BFYConfig.updateVersion = "1";
        BFYConfig.params.clear();
        App.hasNewVersion = false;
        App.launchMode = 0;
    }

    @Test
    public void launchModes() {
        // Baseline for the static ad counter; only differences from it are asserted.
        int shows = BFYAdMethod.fullScreenShows;
        MainActivity first = start(main());
        assertEquals(shows, BFYAdMethod.fullScreenShows); // ad-free: no ad
        assertNull(first.findViewById(R.id.btn_update)); // notifications on: no dialog
        // With showAdState true the next ordinary start shows exactly one full-screen ad.
        BFYMethod.showAdState = true;
        start(main());
        assertEquals(shows + 1, BFYAdMethod.fullScreenShows);

        // launchMode 1 marks a launch from the reminder notification; with no notifyUrl saved no
        // page is opened.
        Intent fromNotification = main().putExtra("launchMode", 1);
        assertNull(shadowOf(start(fromNotification)).getNextStartedActivity()); // empty notifyUrl
        PreferenceUtil.put("notifyUrl", "https://example.com/tip");
        // With notifyUrl stored, the same launch opens UrlActivity, shows no ad although
        // showAdState is still true (the count stays shows + 1) and resets App.launchMode to 0.
        Intent next = shadowOf(start(fromNotification)).getNextStartedActivity();
        assertEquals(shows + 1, BFYAdMethod.fullScreenShows);
        assertEquals(0, App.launchMode);
        // The captured intent is fed to a real UrlActivity to check that its WebView loads the
        // saved address.
        UrlActivity page = Robolectric.buildActivity(UrlActivity.class, next).setup().get();
        assertEquals("https://example.com/tip", shadowOf(page.web_view).getLastLoadedUrl());
    }

    @Test
    public void updateTipAndPrivacyDot() {
        // The PrivacyPolicy param differs from the stored value (none yet), which the dot below
        // reacts to.
        BFYConfig.params.put("PrivacyPolicy", "v2");
        BFYConfig.appVersionCode = "9";
        BFYConfig.updateVersion = "10"; // compared as numbers
        MainActivity a = start(main());
        // 10 is above 9 numerically, so an update is flagged; as strings "10" would sort before
        // "9".
        assertTrue(App.hasNewVersion);
        assertEquals(View.VISIBLE, a.iv_new_update.getVisibility());
        // While the update badge shows, the privacy dot stays INVISIBLE even though the policy is
        // new.
        assertEquals(View.INVISIBLE, a.viewTag.getVisibility());

        BFYConfig.updateVersion = "9";
        a = start(main());
        assertFalse(App.hasNewVersion);
        assertEquals(View.GONE, a.iv_new_update.getVisibility());
        // Without an update the dot shows while the stored policy differs from the param; storing
        // "v2" hides it with GONE.
        assertEquals(View.VISIBLE, a.viewTag.getVisibility());
        PreferenceUtil.put("PrivacyPolicy", "v2");
        assertEquals(View.GONE, start(main()).viewTag.getVisibility());
    }

    @Test
    public void notificationDialogOnceAndReminder() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications off makes the start show a dialog containing btn_update.
        shadowOf(nm).setNotificationsEnabled(false);
        MainActivity a = start(main());
        // The button opens the app's notification settings and closes the dialog; the next start
        // shows no dialog, so it appears only once.
        a.findViewById(R.id.btn_update).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertNull(a.findViewById(R.id.btn_update));
        assertNull(start(main()).findViewById(R.id.btn_update));

        BFYMethod.showAdState = true;
        // Message type 3 with ads on posts a reminder within 5 s whose tap intent reopens
        // MainActivity with launchMode 1.
        a.postEventBus(3, null);
        idle(5000);
        Notification n = shadowOf(nm).getNotification(NotifyUtil.NOTIFY_ID);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(1, tap.getIntExtra("launchMode", 0));
        nm.cancelAll();
        // After cancelAll the reminder is back within 40 s, so type 3 keeps reposting it.
        idle(40000);
        assertEquals(1, shadowOf(nm).size());
        // Type 2 stops the reposting: after another cancel and 45 s nothing is posted.
        a.postEventBus(2, null);
        nm.cancelAll();
        idle(45000);
        assertEquals(0, shadowOf(nm).size());

        // Type 4 switches to the second tab.
        a.postEventBus(4, null);
        idle(100);
        assertTrue(a.tabTwoFragment.isVisible());
        assertTrue(a.rbt_main_two.isChecked());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        MainActivity a = start(main());
        // Only ACTION_DOWN is sent; the first press shows the press-again toast and keeps the
        // activity open.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        assertEquals(a.getString(R.string.press_exit_again), ShadowToast.getTextOfLatestToast());
        a.lastBackPressTime -= 2001; // the code reads the wall clock, which idle() does not move
        // More than 2000 ms after the first press, the second counts as a new first press: a
        // second toast and no finish.
        a.dispatchKeyEvent(back);
        assertFalse(a.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // The third press follows the second within two seconds, so the activity finishes.
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsTabShowsIconColourAndDependencies() {
        MainActivity a = start(main());
        a.findViewById(R.id.rl_main_setting).performClick();
        idle(600);
        SettingsView v = a.settingFragment.settingView;
        // The settings view's first child shows the round launcher icon, its background is
        // color_f6f6f6_100, and the texts found by Screens.texts equal
        // GradleDependencies.dependencyLines in order.
        assertEquals(R.mipmap.ic_launcher_round, shadowOf(((ImageView) v.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(a.getColor(R.color.color_f6f6f6_100), ((ColorDrawable) v.getBackground()).getColor());
        assertEquals(Arrays.asList(GradleDependencies.dependencyLines), Screens.texts(v));
    }
}
