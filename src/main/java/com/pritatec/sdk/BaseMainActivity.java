/*
 * Bridges the main activity to Unity. On creation it schedules one delayed timer event and pushes
 * config values to the Unity object PlatformSetting. It also exposes methods Unity calls to show
 * ads, check whether a position is enabled and log events. Every call goes through the MiliControl
 * and Config singletons obtained with this activity.
 */
package com.pritatec.sdk;

import android.os.Bundle;

import com.pritatec.sdk.control.Config;
import com.pritatec.sdk.control.Option;
import com.pritatec.sdk.open.LogEventMap;
import com.pritatec.sdk.utils.Action1;
import com.unity3d.player.UnityPlayer;

public class BaseMainActivity extends ImplBaseMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the first timer option is used, and its close_reload value is the delay in
        // milliseconds given to postDelayed. With no options, nothing is scheduled.
        Option[] timers = Config.GetInstance(this).getOptions("mili_ad_position_timer_insert");
        if (timers.length > 0) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MiliControl.GetInstance(BaseMainActivity.this).event("mili_ad_position_timer_insert");
                }
            }, timers[0].close_reload);
        }

        Boolean isShowAds = Config.GetInstance(BaseMainActivity.this).getCustom("SetIsShowAds", false);
        // Unity receives booleans as the strings "true" or "false", so each flag is converted
        // before sending.
        UnityPlayer.UnitySendMessage("PlatformSetting", "SetIsShowAds", isShowAds ? "true" : "false");

        Boolean isHaveGuide = Config.GetInstance(this).getCustom("SetIsHaveGuide", true);
        UnityPlayer.UnitySendMessage("PlatformSetting", "SetIsHaveGuide", isHaveGuide ? "true" : "false");

        Boolean isShowAdsIcon = Config.GetInstance(this).getCustom("SetIsShowAdsIcon", false);
        MiliLog.d("********* SetIsShowAdsIcon = %s", isShowAdsIcon ? "true" : "false");
        UnityPlayer.UnitySendMessage("PlatformSetting", "SetIsShowAdsIcon", isShowAdsIcon ? "true" : "false");

        String language = Config.GetInstance(this).getCustom("SetLanguage", "CN");
        UnityPlayer.UnitySendMessage("PlatformSetting", "SetLanguage", language);

        // The gift limit is forwarded as one raw string, such as the fallback "CoinGift|10", and
        // is not parsed here.
        String giftLimitTimes = Config.GetInstance(this).getCustom("SetGiftLimitTimes", "CoinGift|10");
        UnityPlayer.UnitySendMessage("PlatformSetting", "SetGiftLimitTimes", giftLimitTimes);
    }

    public void unityShowAd(final String position, final String objName, final String funName) {
        MiliControl.GetInstance(this).event(position, new Action1<Boolean>() {
            @Override
            public void act(Boolean o1) {
                // The reply has the form position|code, where code is 0 when the callback gets
                // true and 1 otherwise. For example, true for "reward" gives "reward|0".
                String message = String.format("%s|%d", position, o1 ? 0 : 1);
                UnityPlayer.UnitySendMessage(objName, funName, message);
            }
        });
    }

    // return is open view
    public boolean unityIsEnabledAd(String position) {
        return MiliControl.GetInstance(this).isVisible(position);
    }

    public LogEventMap unityLogEventMap() {
        // Unity gets a fresh empty map, fills it and passes it back into unityLogEvent(String,
        // LogEventMap).
        return new LogEventMap();
    }

    public void unityLogEvent(String id, String name) {
        MiliControl.GetInstance(this).event(id, name);
    }

    public void unityLogEvent(String id, LogEventMap map) {
        // The map is converted with toMap before it goes to MiliControl.event.
        MiliControl.GetInstance(this).event(id, map.toMap());
    }
}
