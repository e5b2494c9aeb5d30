/*
 * Stand-in for the GuGame channel SDK (not served): reads the channel id from the manifest.
 */
package com.gugame.gusdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PhoneUtils {

    /** The application's integer meta-data under key, 0 when absent. */
    public static int getChannelID(Activity activity, String key) {
        try {
            Bundle metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? 0 : metaData.getInt(key, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
