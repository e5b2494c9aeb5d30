/*
 * Splash screen built on the shared base class, which names MainActivity as the activity to return
 * and registers one ad handler once the base onCreate has finished.
 */
package com.pritatec.sdk.tap;

import android.app.Activity;
import android.os.Bundle;

import com.pritatec.sdk.BaseSplashActivity;
import com.pritatec.sdk.MiliControl;
import com.pritatec.sdk.bytedance.BytedanceAdControlHandler;
import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionType;

public class ImplSplashActivity extends BaseSplashActivity {

    @Override
    protected Class<? extends Activity> getMainActivity() {
        return MainActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One BytedanceAdControlHandler covers all eight listed types under the undefined channel;
        // types not listed here, such as exit or pay, are not registered.
        MiliControl.GetInstance(this).register(
                new BytedanceAdControlHandler(),
                OptionChannel.undefined,
                OptionType.splash,
                OptionType.banner,
                OptionType.insert,
                OptionType.video,
                OptionType.n_banner,
                OptionType.n_insert,
                OptionType.c_banner,
                OptionType.c_insert);

    }
}
