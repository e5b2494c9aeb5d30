/*
 * Passes each lifecycle step, the activity result and the permission result to the MiliControl
 * singleton after the platform's own handling. For key events, MiliControl is asked first.
 */
package com.pritatec.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class ImplBaseMainActivity extends OriginMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiliControl.GetInstance(this).onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MiliControl.GetInstance(this).onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MiliControl.GetInstance(this).onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MiliControl.GetInstance(this).onResume();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // This short-circuits: if MiliControl returns false, the superclass never sees the event
        // and false is returned.
        return MiliControl.GetInstance(this).dispatchKeyEvent(event) && super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MiliControl.GetInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MiliControl.GetInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
