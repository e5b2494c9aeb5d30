/*
 * Defines what a channel handler must answer: Activity lifecycle and permission callbacks, ad show
 * and destroy requests, exit, rater and payment requests, and event tracing. Results of requests
 * come back through Action1 callbacks rather than return values, AdResult for ads and Boolean for
 * the rest, so an implementation may answer asynchronously.
 */
package com.pritatec.sdk.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pritatec.sdk.AdResult;
import com.pritatec.sdk.utils.Action1;

import java.util.Map;

public interface IHandler {

    void onInit(Action1<Boolean> callback);

    String[] getRequestPermissions();

    String[] getCheckPermissions();

    void onCreate(Bundle bundle);

    void onPause();

    void onResume();

    boolean dispatchKeyEvent(KeyEvent keyEvent);

    /**
     * 授权返回
     *
     * @param requestCode  请求code
     * @param permissions  授权
     * @param grantResults 授权结果
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    /**
     * Each request takes one Option, the configuration entry that Config parses from an event's
     * options.
     */
    void eventAdSplash(Option option, Action1<AdResult> callback);
    void eventAdBanner(Option option, Action1<AdResult> callback);

    void eventAdNativeBanner(Option option, Action1<AdResult> callback);

    void eventAdInsert(Option option, Action1<AdResult> callback);

    void eventAdNativeInsert(Option option, Action1<AdResult> callback);

    void eventAdVideo(Option option, Action1<AdResult> callback);

    void destroyAdBanner();

    void destroyAdInsert();

    void destroyAdVideo();

    void eventKitExit(Option option, Action1<Boolean> callback);

    void eventKitRater(Option option, Action1<Boolean> callback);

    /**
     * The overloads carry a plain value or a map; BaseHandler serialises the map to JSON for its
     * log.
     */
    void eventTraceCustom(String eventId,String custom);

    void eventTraceCustom(String eventId, Map<String,String> parameters);

    void eventTraceLevelStart(String eventId,String level);
    void eventTraceLevelEnd(String eventId,String level);
    void eventTraceLevelFail(String eventId,String level);

    void eventTracePlayerLevel(String eventId,String level);

    void eventPay(Option option,Action1< Boolean> callback);
}
