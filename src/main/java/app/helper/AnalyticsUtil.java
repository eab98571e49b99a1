/*
 * Sends a named count event to the analytics library, using the name as both key and value, and
 * writes it to Logcat. The new-user variant sends only while the newUser preference is true.
 */
package app.helper;

import android.util.Log;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.application.App;

public class AnalyticsUtil {

    public static void logEvent(String eventName) {
        CountEvent countEvent = new CountEvent(eventName);
        countEvent.addKeyValue(eventName, eventName);
        JAnalyticsInterface.onEvent(App.getContext(), countEvent);
        Log.e("adfwz", eventName);
    }

    public static void logEventIfNewUser(String eventName) {
        if (!PreferenceUtil.getBoolean("newUser", false))
            return;
        logEvent(eventName);
    }


}
