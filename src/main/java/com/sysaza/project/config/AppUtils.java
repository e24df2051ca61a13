/*
 * Converts pixels to dp by dividing by screen density, rounding half up.
 */
package com.sysaza.project.config;

import android.content.Context;

public class AppUtils {
    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
