/*
 * Runs the splash startup chain in order. onCreate requests runtime permissions,
 * onPermissionChecked refreshes the network config, onUpdateNetConfig initializes MiliControl, and
 * onInit shows the splash event, whose close launches the main activity. The three flags tie
 * launching to the lifecycle so the main activity starts at most once and not while this activity
 * is paused. Subclasses supply the target through getMainActivity.
 */
package com.pritatec.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pritatec.sdk.control.Config;
import com.pritatec.sdk.utils.Action1;

public class ImplBaseSplashActivity extends Activity {

    /**
     * The same request code is passed to Utils.NeedRequestPermissions and checked in
     * onRequestPermissionsResult. Only results with this code continue the chain.
     */
    public static int REQUEST_CODE_PERMISSION = 99;

    private boolean isLaunched = false; // 是否开启了主页
    private boolean isPaused = false; // 是否完全暂停了
    private boolean isSplashClosed = false; // 广告页是否被关闭

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiliControl.GetInstance(this).onCreate(savedInstanceState);

        setContentView(com.pritatec.sdk.base.R.layout.mili_layout_splash_root);

        String[] permissions = MiliControl.GetInstance(this).getCheckPermissions();
        boolean isRequested = Utils.NeedRequestPermissions(this, REQUEST_CODE_PERMISSION, permissions);
        // When NeedRequestPermissions returns false, the chain continues here; otherwise
        // onRequestPermissionsResult continues it.
        if (!isRequested) this.onPermissionChecked();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MiliControl.GetInstance(this).onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MiliControl.GetInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // The chain continues whether or not the permissions were granted.
            this.onPermissionChecked();
        }
    }

    protected void onPermissionChecked() {
        Config.UpdateNetConfig(this, new Action1<Boolean>() {
            @Override
            public void act(final Boolean isConfigLoaded) {
                // The config callback is not assumed to arrive on the UI thread, so the next step
                // is posted there.
                ImplBaseSplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onUpdateNetConfig(isConfigLoaded);
                    }
                });
            }
        });
    }

    protected void onUpdateNetConfig(Boolean result) {
        MiliControl.GetInstance(this).onInit(new Action1<Boolean>() {
            @Override
            public void act(Boolean aBoolean) {
                onInit(aBoolean);
            }
        });
    }

    protected void onInit(Boolean result) {
        MiliControl.GetInstance(this).event("splash", new Action1<Boolean>() {
            @Override
            public void act(Boolean o1) {
                isSplashClosed = true;
                // If the splash closes while paused, the launch waits for onResume, which checks
                // isSplashClosed.
                if (!isPaused) launchMainActivity();
            }
        });
    }

    private void launchMainActivity() {
        // Both the splash callback and onResume can reach here, and this flag keeps the launch to
        // one.
        if (isLaunched) return;
        isLaunched = true;
        Class<? extends Activity> activityClass = getMainActivity();
        // With the default null target, this activity just finishes without starting anything.
        if (activityClass != null) startActivity(new Intent(this, activityClass));
        finish();
    }

    protected Class<? extends Activity> getMainActivity() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MiliControl.GetInstance(this).onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MiliControl.GetInstance(this).onResume();
        isPaused = false;

        if (isSplashClosed) launchMainActivity();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return MiliControl.GetInstance(this).dispatchKeyEvent(event) && super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MiliControl.GetInstance(this).onActivityResult(requestCode, resultCode, data);
    }
}
