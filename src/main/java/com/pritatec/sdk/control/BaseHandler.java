/*
 * Supplies a default IHandler whose ad events report AdResult.UNDEFINED, whose exit and rater
 * requests succeed, whose payments fail and whose lifecycle hooks do nothing, so a channel handler
 * can subclass it and override only what it supports. Native banner, native insert and video calls
 * route back through eventAdBanner or eventAdInsert, so overriding those two also changes the
 * routed calls. A lazily built banner container, attached to the activity's content view, is
 * shared by subclasses and cleared by destroyAdBanner.
 */
package com.pritatec.sdk.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.pritatec.sdk.AdResult;
import com.pritatec.sdk.MiliControl;
import com.pritatec.sdk.MiliLog;
import com.pritatec.sdk.R;
import com.pritatec.sdk.utils.Action1;

import java.util.Map;

public class BaseHandler implements IHandler {

    /**
     * Resource name looked up in the host app's package first; being public and non-final, it can
     * be changed before the first getAdBannerView call, after which the container is cached and
     * the name is no longer read.
     */
    public static String LAYOUT_BANNER_ROOT = "mili_layout_banner_root";

    private ViewGroup adBannerView = null;

    /**
     * Builds the banner container only once: getIdentifier returns 0 when the host app has no
     * layout of that name, so the SDK's own layout is used instead; either layout is inflated into
     * android.R.id.content, and the view with id mili_banner_root is then found and kept.
     */
    protected ViewGroup getAdBannerView() {
        if (adBannerView == null) {
            ViewGroup rootView = getContext().getWindow().getDecorView().findViewById(android.R.id.content);

            LayoutInflater inflater = LayoutInflater.from(getContext());

            int rid = getContext().getResources().getIdentifier(LAYOUT_BANNER_ROOT, "layout", getContext().getPackageName());

            inflater.inflate(rid > 0 ? rid : R.layout.mili_layout_banner_root, rootView);

            adBannerView = getContext().findViewById(R.id.mili_banner_root);
        }
        return adBannerView;
    }


    protected Activity getContext() {
        return MiliControl.context;
    }

    @Override
    public void onInit(Action1<Boolean> callback) {
        callback.act(true);
    }

    @Override
    public String[] getRequestPermissions() {
        return new String[0];
    }

    @Override
    public String[] getCheckPermissions() {
        return new String[0];
    }

    @Override
    public void eventAdSplash(Option option, Action1<AdResult> callback) {
        callback.act(AdResult.UNDEFINED);
    }

    @Override
    public void eventAdBanner(Option option, Action1<AdResult> callback) {
        callback.act(AdResult.UNDEFINED);
    }

    @Override
    public void eventAdNativeBanner(Option option, Action1<AdResult> callback) {
        eventAdBanner(option,callback);
    }

    @Override
    public void eventAdInsert(Option option, Action1<AdResult> callback) {
        callback.act(AdResult.UNDEFINED);
    }

    @Override
    public void eventAdNativeInsert(Option option, Action1<AdResult> callback) {
        eventAdInsert(option,callback);
    }

    @Override
    public void eventAdVideo(Option option, Action1<AdResult> callback) {
        // Video falls back to the interstitial path rather than to UNDEFINED directly, so a
        // subclass overriding only eventAdInsert serves video requests too.
        eventAdInsert(option, callback);
    }

    @Override
    public void destroyAdBanner() {
        // Empties the container but keeps it attached for reuse; if no banner was ever shown, this
        // call builds the container first.
        getAdBannerView().removeAllViews();
    }

    @Override
    public void destroyAdInsert() {

    }

    @Override
    public void destroyAdVideo() {

    }

    @Override
    public void eventKitExit(Option option, Action1<Boolean> callback) {
        callback.act(true);
    }

    @Override
    public void eventKitRater(Option option, Action1<Boolean> callback) {
        callback.act(true);
    }

    @Override
    public void eventTraceCustom(String eventId, String custom) {
        MiliLog.i("eventTraceCustom key:%s value:%s", eventId, custom);
    }

    @Override
    public void eventTraceCustom(String eventId, Map<String, String> map) {
        MiliLog.i("eventTraceCustom key:%s value:%s", eventId, JSON.toJSONString(map));
    }

    @Override
    public void eventTraceLevelStart(String eventId, String level) {

    }

    @Override
    public void eventTraceLevelEnd(String eventId, String level) {

    }

    @Override
    public void eventTraceLevelFail(String eventId, String level) {

    }

    @Override
    public void eventTracePlayerLevel(String eventId, String level) {

    }

    @Override
    public void eventPay(Option option, Action1<Boolean> callback) {
        callback.act(false);
    }

    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {

    }
}
