// Stand-in for the Umeng common SDK (not served): the analytics start only after init, which the
// app calls once the user has agreed to the privacy terms.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static boolean init;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        init = true;
    }

    public static boolean isInit() {
        return init;
    }
}
