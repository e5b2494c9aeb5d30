package com.pritatec.sdk;

/**
 * What an ad call reports.
 */
public enum AdResult {
    /**
     * Default value; the Bytedance listener never reports it and sends only OPEN, CLOSE and ERROR.
     */
    UNDEFINED,
    OPEN,
    CLOSE,
    ERROR
}
