/*
 * Stand-in for Umeng's analytics SDK (its AAR does not run on the JVM): each call is logged under
 * the tag "UMGameAgent" with what it received, and nothing more.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
        Log.i("UMGameAgent", "setLogEnabled " + enabled);
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMGameAgent", "UMConfigure.init " + deviceType + " " + pushSecret);
    }
}
