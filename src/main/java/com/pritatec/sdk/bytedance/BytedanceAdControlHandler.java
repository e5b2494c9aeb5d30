/*
 * Turns the splash, banner and insert requests that BaseHandler routes here into BytedanceAd
 * objects, and maps each ad's show, close and error callbacks onto the AdResult values OPEN, CLOSE
 * and ERROR for the caller. Splash and insert ads are attached to the activity's
 * android.R.id.content view, and the banner goes into the banner root view. Only the latest insert
 * ad is kept, so destroyAdInsert can close it.
 */
package com.pritatec.sdk.bytedance;

import com.bytedance.ad.BytedanceAd;
import com.pritatec.sdk.AdResult;
import com.pritatec.sdk.control.BaseHandler;
import com.pritatec.sdk.control.Option;
import com.pritatec.sdk.utils.Action1;

/**
 * Shows Bytedance ads: splash and insert over the current activity, the banner in the banner root.
 * Video and the native kinds fall back as BaseHandler has them.
 */
public class BytedanceAdControlHandler extends BaseHandler {

    /**
     * Latest insert ad. Each eventAdInsert overwrites it, so destroyAdInsert reaches only the one
     * shown last.
     */
    private BytedanceAd insertAd;

    @Override
    public void eventAdSplash(Option option, Action1<AdResult> callback) {
        showOverActivity(option, callback);
    }

    @Override
    public void eventAdBanner(Option option, Action1<AdResult> callback) {
        // A new banner replaces the one showing.
        getAdBannerView().removeAllViews();
        // The second argument to show is false here for the banner and true in showOverActivity
        // for ads laid over the activity.
        new BytedanceAd(option.getAdId(), toListener(callback)).show(getAdBannerView(), false);
    }

    @Override
    public void eventAdInsert(Option option, Action1<AdResult> callback) {
        insertAd = showOverActivity(option, callback);
    }

    @Override
    public void destroyAdInsert() {
        // Null until an insert has been shown, so this does nothing before then.
        if (insertAd != null) insertAd.close();
    }

    private BytedanceAd showOverActivity(Option option, Action1<AdResult> callback) {
        BytedanceAd ad = new BytedanceAd(option.getAdId(), toListener(callback));
        ad.show(getContext().findViewById(android.R.id.content), true);
        return ad;
    }

    private BytedanceAd.Listener toListener(final Action1<AdResult> callback) {
        return new BytedanceAd.Listener() {
            @Override
            public void onShow() {
                callback.act(AdResult.OPEN);
            }

            @Override
            public void onClose() {
                callback.act(AdResult.CLOSE);
            }

            @Override
            public void onError(String message) {
                // The message is dropped, so the caller only learns ERROR.
                callback.act(AdResult.ERROR);
            }
        };
    }
}
