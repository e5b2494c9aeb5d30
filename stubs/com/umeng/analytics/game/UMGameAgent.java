/*
 * Stand-in for Umeng's game analytics agent (not served): each call is logged under the tag
 * "UMGameAgent" with what it received, and nothing more.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.TreeMap;

/**
 * Logs each call where Umeng's agent reports it; the map form logs entries in key order through a
 * TreeMap, which throws on a null map.
 */
public class UMGameAgent {
    private static void log(String message) {
        Log.i("UMGameAgent", message);
    }

    public static void init(Context context) {
        log("init");
    }

    public static void setPageCollectionMode(MobclickAgent.PageMode mode) {
        log("setPageCollectionMode " + mode);
    }

    public static void onPause(Context context) {
        log("onPause");
    }

    public static void onResume(Context context) {
        log("onResume");
    }

    public static void onEvent(Context context, String event) {
        log("onEvent " + event);
    }

    public static void onEvent(Context context, String event, String value) {
        log("onEvent " + event + " " + value);
    }

    public static void onEvent(Context context, String event, Map<String, String> map) {
        log("onEvent " + event + " " + new TreeMap<>(map));
    }

    public static void startLevel(String level) {
        log("startLevel " + level);
    }

    public static void finishLevel(String level) {
        log("finishLevel " + level);
    }

    public static void failLevel(String level) {
        log("failLevel " + level);
    }

    public static void setPlayerLevel(int level) {
        log("setPlayerLevel " + level);
    }
}
