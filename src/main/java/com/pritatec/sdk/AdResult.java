package com.pritatec.sdk;

/**
 * What an ad call reports. MiliControl.runOption switches on the ordinal, so the order stays.
 */
public enum AdResult {
    UNDEFINED,
    OPEN,
    CLOSE,
    ERROR
}
