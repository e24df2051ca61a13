// Stand-in for Umeng analytics (not served): records the events it is given; nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum EScenarioType {E_UM_NORMAL}

    /** Each recorded event: its id and the values given with it. */
    public static final List<Map<String, Object>> events = new ArrayList<>();

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Map<String, Object> event = new HashMap<>(map);
        event.put("eventId", eventId);
        synchronized (events) {
            events.add(event);
        }
    }
}
