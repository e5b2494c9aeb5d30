/*
 * Static logging helpers that format with String.format and write to the Android log under the tag
 * gg; debug output is formatted and then discarded, so format errors in d calls still throw.
 */
package com.pritatec.sdk;

import android.util.Log;

public class MiliLog {
    public static void d(String str, Object...args) {
        str = String.format(str, args);
        d(str);
    }

    public static void d(String str) {
    }

    public static void i(String str) {
        Log.i("gg", str);
    }

    public static void i(String str, Object...args) {
        str = String.format(str, args);
        i(str);
    }

    public static void w(String str) {
        Log.w("gg", str);
    }

    public static void w(String str, Object...args) {
        str = String.format(str, args);
        w(str);
    }

    /**
     * Only the message goes to the log; the stack trace is printed separately.
     */
    public static void w(String str, Throwable throwable) {
        Log.w("gg", str);
        throwable.printStackTrace();
    }

    public static void e(String str) {
        // Throws and catches an Exception carrying the message so that Log.e records the caller's
        // stack trace.
        Exception exception = null;
        try {
            throw new Exception(str);
        } catch (Exception ex) {
            exception = ex;
        }
        Log.e("gg", str, exception);
    }

    public static void e(String str, Object...args) {
        str = String.format(str, args);
        e(str);
    }

    public static void e(String str, Throwable throwable) {
        Log.e("gg", str, throwable);
    }
}
