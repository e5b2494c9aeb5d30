package com.pritatec.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class Utils {

    /**
     * Replaces each {i} in format with the i-th argument, e.g. Format("a_{0}.json", "tap") gives
     * "a_tap.json".
     */
    public static String Format(String format, Object... args) {
        // Placeholders are replaced in argument order, so an earlier argument whose text holds {j}
        // for a later j is replaced again. A null argument becomes "null".
        for (int i = 0; i < args.length; i++) {
            format = format.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return format;
    }

    public static String GetResString(Context context, int id) {
        return context.getString(id);
    }

    /**
     * Those of the given permissions that are not granted.
     */
    public static List<String> GetRequestPermissions(Context context, String... permissions) {
        return GudaControl.GetRequestPermissions(context, permissions);
    }

    /**
     * Asks for the permissions that are not granted yet, with requestCode; says whether it asked.
     */
    public static boolean NeedRequestPermissions(Activity activity, int requestCode, String... permissions) {
        List<String> missing = GetRequestPermissions(activity, permissions);
        // When nothing is missing no request is made, so onRequestPermissionsResult is not called
        // for requestCode.
        if (missing.isEmpty()) return false;
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        return true;
    }
}
