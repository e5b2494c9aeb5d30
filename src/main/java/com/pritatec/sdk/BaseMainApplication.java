/*
 * Loads the native library gugame158 after the base application's onCreate.
 */
package com.pritatec.sdk;

public class BaseMainApplication extends OriginMainApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        System.loadLibrary("gugame158");
    }
}
