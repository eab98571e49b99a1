/*
 * Robolectric test that starts MainActivity and clicks the home, second and setting tab rows,
 * checking after each which fragment is visible, which radio button is checked and, for the second
 * tab, which indicator view shows. idle is shared with MainWindowTest: it advances the paused main
 * looper's clock, running posted and delayed work that falls due in that window.
 */
package com.vr9.cv62.tvl;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @org.junit.Rule
    public Fresh fresh = new Fresh();


    /**
     * Main-looper time moves only through calls like this, so delayed tasks shorter than ms run
     * here and longer ones stay queued.
     */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void startsOnHomeAndTabsSwitch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each launch and tab click is followed by 600 ms of looper time before the fragment and
        // button checks.
        idle(600);
        assertTrue(activity.homeFragment.isVisible());
        assertTrue(activity.rbt_main_home.isChecked());

        activity.findViewById(R.id.rl_main_two).performClick();
        idle(600);
        assertTrue(activity.tabTwoFragment.isVisible());
        assertFalse(activity.homeFragment.isVisible());
        assertTrue(activity.rbt_main_two.isChecked());
        // On the second tab its indicator is VISIBLE while the home one is INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, activity.v_main_two.getVisibility());
        assertEquals(View.INVISIBLE, activity.v_main_home.getVisibility());

        activity.findViewById(R.id.rl_main_setting).performClick();
        idle(600);
        assertTrue(activity.settingFragment.isVisible());
        assertTrue(activity.rbt_main_setting.isChecked());

        activity.findViewById(R.id.rl_main_home).performClick();
        idle(600);
        assertTrue(activity.homeFragment.isVisible());
        assertFalse(activity.settingFragment.isVisible());
        // Returning home sets currentIndex to 0, which stands for the home tab.
        assertEquals(0, activity.currentIndex);
    }
}
