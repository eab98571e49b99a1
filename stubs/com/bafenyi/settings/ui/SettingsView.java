// Stand-in for the Bafenyi settings page view: shows the app's icon on the given background colour
// and lists the given lines.
package com.bafenyi.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingsView extends LinearLayout {
    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void a(String appKey, int iconRes, int colorRes, String keepAliveText, String[] lines) {
        setBackgroundResource(colorRes);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        addView(icon);
        for (String line : lines) {
            TextView tv = new TextView(getContext());
            tv.setText(line);
            addView(tv);
        }
    }
}
