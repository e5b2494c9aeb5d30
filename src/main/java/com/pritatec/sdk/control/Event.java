/*
 * JSON-mapped event entry; Config indexes it by id and returns no options when mute is set.
 */
package com.pritatec.sdk.control;

import com.alibaba.fastjson.annotation.JSONField;

public class Event {
    @JSONField()
    public String id;

    @JSONField()
    public boolean visible = true;

    @JSONField()
    public boolean mute = false;

    @JSONField()
    public Option[] options;
}
