/*
 * Adds one step to the splash startup: after the base onCreate, it registers the statistics
 * handler with MiliControl for an undefined channel and the trace and level option types.
 */
package com.pritatec.sdk;

import android.os.Bundle;

import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionType;
import com.pritatec.sdk.umeng.UmengControlHandler;

public class BaseSplashActivity extends ImplBaseSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 确定使用统计平台
        MiliControl.GetInstance(this).register(new UmengControlHandler(), OptionChannel.undefined, OptionType.trace,
                OptionType.levelstart, OptionType.levelend, OptionType.levelfail, OptionType.playerlevel);
    }
}
