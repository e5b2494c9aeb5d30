/*
 * A callback that takes any number of untyped arguments and returns nothing.
 */
package com.pritatec.sdk.utils;

/** 回掉封装 */
public interface ActionN {
    void act(Object... obj);
}
