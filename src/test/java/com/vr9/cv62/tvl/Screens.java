/*
 * Helpers for reading a screen in Robolectric tests. texts walks a view tree depth-first and
 * collects the text of every visible, non-empty TextView, with a parent's text before its
 * children's, in child order. shot renders the window's decor view into a bitmap and writes it as
 * a PNG file. tap clicks and then advances the main looper, so work the click posted, including
 * delayed work, has run before the caller checks the screen.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.os.Looper;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.helper.DialogUtil;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: what a screen shows, as its visible texts and as a PNG. */
public class Screens {
    /**
     * A user's tap, then time for ButterKnife's debounce. The 500 ms guard reads the wall clock, which
     * idling does not move, so it is cleared first.
     */
    public static void tap(View view) {
        DialogUtil.lastClickTime = 0;
        view.performClick();
        // idleFor moves Robolectric's looper clock forward 600 ms and runs every task that falls
        // due within that time, which leaves a margin beyond the 500 ms guard.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
    }

    public static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        // The check is on this view only, but a hidden parent returns here before visiting its
        // children, so a whole hidden subtree adds nothing; GONE and INVISIBLE both count as
        // hidden.
        if (view.getVisibility() != View.VISIBLE) return list;
        // Buttons and EditTexts are TextViews too, so their text is collected; getText does not
        // include the hint, so an empty field with a hint adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) list.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) list.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return list;
    }

    public static List<String> texts(Activity activity) {
        // Starting at the decor view covers everything attached to the activity's own window, not
        // just the content layout.
        return texts(activity.getWindow().getDecorView());
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size comes from the decor view's last layout, so the activity must already be laid
        // out; with a width or height of 0, createBitmap throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, and a second shot with the same name
        // overwrites the first.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
