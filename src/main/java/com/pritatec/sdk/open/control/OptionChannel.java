/*
 * Channel constants for handler registration; the splash activity registers its handler under
 * undefined.
 */
package com.pritatec.sdk.open.control;

public enum OptionChannel {

    undefined,
    bytedance,
    yomob,
    shenqi,
    gudaoppo,
    gudavivo
}
