/*
 * A callback that takes any number of untyped arguments and returns a T.
 */
package com.pritatec.sdk.utils;

/** 回掉封装 */
public interface CallbackN<T> {
    T call(Object... obj);
}
