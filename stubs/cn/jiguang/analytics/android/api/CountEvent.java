// Stand-in for the analytics SDK's count event: a name and its key/value attributes.
package cn.jiguang.analytics.android.api;

import java.util.HashMap;
import java.util.Map;

public class CountEvent {
    public String eventId;
    public Map<String, String> extra = new HashMap<>();

    public CountEvent(String eventId) {
        this.eventId = eventId;
    }

    public CountEvent addKeyValue(String key, String value) {
        extra.put(key, value);
        return this;
    }
}
