package com.pritatec.sdk;

import android.app.Activity;

import com.pritatec.sdk.tap.ImplSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in Robolectric as Android would (not a test): the launcher activity, Allow on the
 * permission request, Close on the splash ad, then the main activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        // Sends Robolectric's log to the console so the run can be followed.
        ShadowLog.stream = System.out;
        // No reset or serve here, so the start uses whatever config the app finds on its own.
        ActivityController<ImplSplashActivity> splash = Robolectric.buildActivity(ImplSplashActivity.class).setup();
        App.allow(splash.get());
        App.clickClose(splash.get());
        Activity main = App.startNext(splash.get()).get();
        System.out.println("showing: " + main.getClass().getName());
    }
}
