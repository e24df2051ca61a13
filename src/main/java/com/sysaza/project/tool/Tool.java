/*
 * Reports a Umeng analytics event named by key. "Pay" adds result "yes" and a timestamp, and
 * "Pay1" adds result "no" and a timestamp.
 */
package com.sysaza.project.tool;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class Tool {
    public static void Point(Context context, String key) {
        Map<String, Object> map = new HashMap<>();
        if (key.equals("Pay")) {
            map.put("result", "yes");
            map.put("time", System.currentTimeMillis());
        }
        if (key.equals("Pay1")) {
            map.put("result", "no");
            map.put("time", System.currentTimeMillis());
            // Renaming the key here makes both outcomes log under one "Pay" event.
            key = "Pay";
        }
        map.put(key, "keys");
        MobclickAgent.onEventObject(context, key, map);
    }
}
