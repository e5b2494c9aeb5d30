package com.pritatec.sdk.utils;

/** 回掉封装 */
public interface Action1<T> {
    /**
     * Callback that takes one typed argument and returns nothing.
     */
    void act(T t);
}
