/*
 * Forwards lifecycle and analytics calls from the shared SDK handler to the Umeng game analytics
 * agent, always passing the handler's context. onInit configures Umeng before handing the callback
 * to the base init, while pause and resume run the base step first and then notify the agent. The
 * level methods send only the value to Umeng, and the key is used only in the parse-failure log.
 */
package com.pritatec.sdk.umeng;

import android.text.TextUtils;

import com.pritatec.sdk.MiliLog;
import com.pritatec.sdk.control.BaseHandler;
import com.pritatec.sdk.utils.Action1;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class UmengControlHandler extends BaseHandler {
    @Override
    public void onInit(Action1<Boolean> callback) {
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(getContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
        UMGameAgent.init(getContext());
        // Automatic page collection is turned off, so pages are tracked only when reported
        // explicitly.
        UMGameAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        super.onInit(callback);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMGameAgent.onPause(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        UMGameAgent.onResume(getContext());
    }

    @Override
    public void eventTraceCustom(String event, String value) {
        // A null or empty value sends the event alone rather than with an empty value.
        if (TextUtils.isEmpty(value)) {
            UMGameAgent.onEvent(getContext(), event);
        } else {
            UMGameAgent.onEvent(getContext(), event, value);
        }
    }

    @Override
    public void eventTraceCustom(String event, Map<String, String> params) {
        if (params == null) {
            UMGameAgent.onEvent(getContext(), event);
        } else {
            UMGameAgent.onEvent(getContext(), event, params);
        }
    }

    @Override
    public void eventTraceLevelStart(String key, String value) {
        UMGameAgent.startLevel(value);
    }

    @Override
    public void eventTraceLevelEnd(String key, String value) {
        UMGameAgent.finishLevel(value);
    }

    @Override
    public void eventTraceLevelFail(String key, String value) {
        UMGameAgent.failLevel(value);
    }

    @Override
    public void eventTracePlayerLevel(String key, String value) {
        // A value that is not an integer, such as "abc", is logged, and level 0 is reported.
        int level = 0;
        try {
            level = Integer.parseInt(value);
        } catch (Exception e) {
            MiliLog.e("eventTracePlayerLevel key:%s value:%s", key, value);
        }
        UMGameAgent.setPlayerLevel(level);
    }
}
