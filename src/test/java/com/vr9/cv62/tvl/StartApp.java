/*
 * Launches MainActivity through its full start-up under Robolectric, with native graphics so the
 * screenshot shows real drawing, then prints the visible texts and the screenshot's absolute path.
 * main lets the class run as a plain Java program: it runs the class through JUnit, prints each
 * failure's stack trace and sets the exit status.
 */
package com.vr9.cv62.tvl;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host: App, then MainActivity as the launcher would. Prints the
 * texts on the screen and saves target/screens/start.png. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit status is 0 only if the test passed and 1 otherwise, so a script can check the
        // outcome without parsing the output.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, resume and becoming visible, as a
        // launch from the launcher would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle() runs only tasks already due on the main looper; work posted with a delay stays
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen texts: " + Screens.texts(activity));
        System.out.println("Screenshot: " + Screens.shot(activity, "start").getAbsolutePath());
    }
}
