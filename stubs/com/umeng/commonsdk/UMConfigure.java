// Stand-in for the Umeng common SDK (not served): the app starts the analytics here once the user
// has agreed to the privacy terms; the stand-in only records events, so there is nothing to start.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
