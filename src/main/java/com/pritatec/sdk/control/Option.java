/*
 * Describes one configured way to serve an event: a channel, a type, a value used as ad id,
 * redirect id or trace key, reload intervals and display flags, all filled from JSON. Its methods
 * turn the raw string fields into decisions, such as whether the option applies on a given call
 * count or location and which layout to use.
 */
package com.pritatec.sdk.control;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.pritatec.sdk.GudaControl;
import com.pritatec.sdk.MiliControl;
import com.pritatec.sdk.MiliLog;
import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionDepend;
import com.pritatec.sdk.open.control.OptionType;

import java.util.Random;

public class Option {

    @JSONField()
    public OptionChannel channel = OptionChannel.undefined;

    @JSONField()
    public OptionType type = OptionType.undefined;

    @JSONField()
    public String value;

    @JSONField()
    public long open_reload;

    @JSONField()
    public long error_reload;

    @JSONField()
    public long close_reload;

    @JSONField()
    public String error;

    @JSONField()
    public long delay;

    @JSONField()
    public String enable;

    @JSONField()
    public boolean visible = true;

    @JSONField()
    public boolean fullclick = false;

    @JSONField()
    public boolean autoclick = false;

    @JSONField()
    public boolean mute = false;

    @JSONField()
    public OptionDepend depend = OptionDepend.undifend;

    @JSONField()
    public boolean loading = false;

    @JSONField()
    public String location;

    @JSONField()
    public String layout;

    public String getValue() {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public String getError() {
        return TextUtils.isEmpty(error) ? "" : error;
    }

    public boolean isReloadAble() {
        // Any positive reload field is enough, e.g. open 0, error 5 and close 0 OR to 5, so the
        // result is true.
        return (open_reload | error_reload | close_reload) > 0L;
    }

    /**
     * 获取事件key
     *
     * @param defKey 默认key
     */
    public String getTraceKey(String defKey) {
        return !TextUtils.isEmpty(value) ? value : defKey;
    }

    public String getRedirectId() {
        return getValue();
    }

    public String getAdId() {
        return getValue();
    }

    /**
     * 是否可用
     */
    public boolean isCounterEnabled(int order) {
        if (TextUtils.isEmpty(enable)) {
            return true;
        }
        MiliLog.d("####option enable:[%s]####",enable);
        // enable is a cyclic pattern indexed by the call count: with "101", order 4 maps to index
        // 1, which holds '0', so the option is off; an empty pattern enables every call.
        char b = enable.toCharArray()[order % enable.toCharArray().length];
        return '1' == b;
    }

    public boolean isLocationEnabled() {
        if (TextUtils.isEmpty(location)) return true;
        return GudaControl.GetInstance(MiliControl.context).isLocationEnabled(location,true);
    }

    public String getLayout() {
        if (TextUtils.isEmpty(layout)) return "";
        String[] ls = layout.split(",");
        // A comma-separated list yields one entry picked at random on each call, e.g. "a,b"
        // returns a or b.
        int i = new Random().nextInt(ls.length);
        return ls[i];
    }

    public boolean isFullclick() {
        return fullclick;
    }

    public boolean isLoading() {
        // A non-empty error also marks the option as loading.
        return loading || !TextUtils.isEmpty(error);
    }
}
