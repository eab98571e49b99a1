// Stand-in for the analytics SDK: no server, so events are logged and kept in memory.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class JAnalyticsInterface {
    public static final List<CountEvent> events = new ArrayList<>();

    public static void onEvent(Context context, CountEvent event) {
        events.add(event);
        Log.i("JAnalytics", event.eventId + " " + event.extra);
    }
}
