/*
 * Runs configured event options and fans SDK calls out to registered handlers through one shared
 * instance. An event call looks up that id's options and chains them through a queue of boolean
 * callbacks, so each option can depend on the previous result, and the chain ends with the
 * caller's callback. Ad options go through runEventAd: full-screen types wait in adQueue behind
 * the isRunningEventAd flag, while banners run at once. Each ad, kit and pay call goes to one
 * handler chosen by channel and type from register. Lifecycle, tracking and destroy calls are
 * broadcast in registration order, but key events stop at the first handler that returns false.
 */
package com.pritatec.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.pritatec.sdk.control.Config;
import com.pritatec.sdk.control.Event;
import com.pritatec.sdk.control.IHandler;
import com.pritatec.sdk.control.Option;
import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionDepend;
import com.pritatec.sdk.open.control.OptionType;
import com.pritatec.sdk.utils.Action1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Also implements IHandler itself, so callers use the same interface as the handlers, and each
 * override forwards to one or to all registered handlers.
 */
public class MiliControl implements IHandler {

    private static MiliControl instance;
    public static Activity context;
    /**
     * Every call replaces the static context with the given activity, even after the instance
     * exists, so later Config lookups, dialogs and toasts use the most recent activity.
     */
    public static MiliControl GetInstance(Activity activity) {
        context = activity;
        if (instance == null) {
            instance = new MiliControl();
        }
        return instance;
    }

    public final static String AD_SPLASH_ID_KEY = "splash";

    //主线程handler
    private Handler uiHandler  = new Handler();
    /**
     * Pending delayed runnables keyed by event id; runOnMainThread uses it to cancel an earlier
     * post under the same key.
     */
    private Map<String, Runnable> cachedUiHandlerMap = new HashMap<>();
    /**
     * No-op used when the caller passes no callback, so the option chain can always end by calling
     * act.
     */
    private Action1<Boolean> emptyEventCallback = new Action1<Boolean>() {
        @Override
        public void act(Boolean aBoolean) {

        }
    };

    //handlers
    private List<IHandler> handlers = new ArrayList<>();

    //通道-服务映射
    private Map<OptionChannel, Map<OptionType, IHandler>> defaultHandlerMap = new HashMap<>();

    //event计数
    private Map<String, Integer> eventCounterMap;

    /**
     * True from the moment a queued ad is polled until its wrapper sees CLOSE, UNDEFINED or ERROR;
     * banners never set it.
     */
    private boolean isRunningEventAd;
    /**
     * Each entry is {Option, Action1<AdResult>} as built in eventAd and unpacked by index in
     * runEventAd.
     */
    private Queue<Object[]> adQueue;

    /**
     * Posting under a key that is still pending cancels the earlier runnable first. With event ids
     * as keys, a second delayed option for the same id, or the same event fired again within the
     * delay, replaces the one still waiting.
     */
    private void runOnMainThread(final String key, final Runnable value, final long delay) {
        if (cachedUiHandlerMap.containsKey(key)) {
            uiHandler.removeCallbacks(cachedUiHandlerMap.get(key));
            cachedUiHandlerMap.remove(key);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Drops its own entry before running, so the map holds only pending posts and
                // value may post again under the same key.
                cachedUiHandlerMap.remove(key);
                value.run();
            }
        };
        cachedUiHandlerMap.put(key, runnable);
        uiHandler.postDelayed(runnable, delay);
    }

    /**
     * 获得事件计数
     * @param id 事件id
     * @return 计数
     */
    protected int getEventCounter(String id) {
        // Reads 0 when the map has not been created yet or the id has never fired.
        return eventCounterMap != null && eventCounterMap.containsKey(id) ? eventCounterMap.get(id) : 0;
    }

    private void setEventCount(String id, int counter) {
        if (eventCounterMap == null) {
            eventCounterMap = new HashMap<>();
        }
        eventCounterMap.put(id, counter);
    }

    /**
     * The overloads without data pass an empty string, so an event with no options is still traced
     * through the String path of eventTrace.
     */
    public void event(String id) {
        event(id, null, "");
    }

    public void event(String id, Action1<Boolean> callback) {
        event(id, callback, "");
    }

    public void event(String id, String customInfo) {
        event(id, null, customInfo);
    }

    public void event(String id, Map<String, String> customMap) {
        event(id, null, customMap);
    }

    /**
     * Builds one queue step per option plus the caller's callback at the end. Every step polls the
     * next step from the same queue and hands it a boolean, so the chain advances only when the
     * running option reports back, possibly later from a handler or a delayed post. All steps test
     * the counter value read here, and it is bumped once after the chain has been started, even if
     * options are still pending.
     */
    public <T> void event(String id, Action1<Boolean> callback, T data) {
        callback = callback == null ? emptyEventCallback : callback;

        int count = getEventCounter(id);
        Option[] options = Config.GetInstance(context).getOptions(id);
        // With no options the event is only traced, and the caller gets true at once.
        if (options.length == 0) {
            MiliLog.d("##queue##option is empty. eventid:"+id);
            eventTrace(id, data);
            callback.act(true);
        }
        else {
            final Queue<Action1<Boolean>> queue = new LinkedList<>();
            for (int i = 0; i < options.length; i++) {
                final Option curOption = options[i];
                final Action1<Boolean> finalCallback = callback;

                // Counter-gated options are skipped but still pass true on, while location-gated
                // ones pass false, so a following option with depend=no runs after a location
                // skip.
                if (!curOption.isCounterEnabled(count)) {
                    MiliLog.d("##queue##count");
                    queue.offer(new Action1<Boolean>() {
                        @Override
                        public void act(Boolean aBoolean) {
                            MiliLog.d("##option##[%s] is disabled with event count:%d", curOption.type, count);
                            queue.poll().act(true);
                        }
                    });
                }
                else if (!curOption.isLocationEnabled()) {
                    MiliLog.d("##queue##location");
                    queue.offer(new Action1<Boolean>() {
                        @Override
                        public void act(Boolean aBoolean) {
                            MiliLog.d("##option##[%s] is disabled with location [%s].", curOption.type, curOption.location);
                            queue.poll().act(false);
                        }
                    });
                } else {
                    MiliLog.d("##queue##queue");
                    queue.offer(new Action1<Boolean>() {
                        @Override
                        public void act(Boolean aBoolean) {
                            // Runs when the option has no dependency or its depend matches the
                            // previous step's result. Example: after an ad step reports false, an
                            // option with depend=no runs, while one with depend=yes is passed over
                            // and forwards false unchanged.
                            if (curOption.depend == OptionDepend.undifend || curOption.depend == (aBoolean ? OptionDepend.yes : OptionDepend.no)) {
                                MiliLog.d("##option##[%s] excute. value:%s delay:%d", curOption.type, curOption.value, curOption.delay);
                                // A redirect gets the caller's callback instead of the next step,
                                // so options queued after it never run and the redirected event's
                                // result ends the chain; other types poll the next step now,
                                // before any delay.
                                final Action1<Boolean> nextCallback = curOption.type == OptionType.redirect ? finalCallback : queue.poll();
                                // A positive delay defers the option on the main-thread handler,
                                // keyed by event id.
                                if (curOption.delay > 0) {
                                    runOnMainThread(id, new Runnable() {
                                        @Override
                                        public void run() {
                                            runOption(id, curOption, nextCallback, data);
                                        }
                                    }, curOption.delay);
                                } else {
                                    runOption(id, curOption, nextCallback, data);
                                }
                            } else {
                                MiliLog.d("##option##[%s] pass. depend:%s result:%b", curOption.type, curOption.depend, aBoolean);
                                queue.poll().act(aBoolean);
                            }
                        }
                    });
                }
            }

            // The caller's callback goes last, so it receives the result of the final step.
            queue.offer(callback);
            // Starting with true means that a first option with depend=yes runs and one with
            // depend=no is skipped.
            queue.poll().act(true);
        }

        setEventCount(id, count + 1);
    }

    /**
     * Runs one option and reports a boolean to callback: ad types derive it from their AdResult,
     * while destroy and tracking types report true right after acting.
     */
    private <T> void runOption(final String id, final Option option, Action1<Boolean> callback, T data) {
        switch (option.type) {
            case banner:
            case n_banner: {
                // For banners, OPEN already completes the step; ERROR shows the configured error
                // text, sets the result to false and falls through into the shared call, and CLOSE
                // is not handled.
                final Boolean[] arr = new Boolean[1];
                arr[0] = true;
                eventAd(option, new Action1<AdResult>() {
                    @Override
                    public void act(AdResult adResult) {
                        switch (adResult) {
                            case ERROR:
                                if (!TextUtils.isEmpty(option.getError())) {
                                    Toast.makeText(context, option.getError(), Toast.LENGTH_SHORT).show();
                                }
                                arr[0] = false;
                            case OPEN:
                            case UNDEFINED:
                                callback.act(arr[0]);
                                break;
                        }
                    }
                });
            }
            break;

            case splash:
            case insert:
            case n_insert:
            case video: {
                // arr[0] is the result passed on and arr[1] marks that no ERROR has been handled
                // yet, so only the first ERROR shows a toast and reports false. OPEN is ignored,
                // and CLOSE or UNDEFINED reports the stored result, which is false after an ERROR.
                final Boolean[] arr = new Boolean[2];
                arr[0] = true;
                arr[1] = true;
                eventAd(option, new Action1<AdResult>() {
                    @Override
                    public void act(AdResult adResult) {
                        switch (adResult) {
                            case UNDEFINED:
                            case CLOSE: {
                                callback.act(arr[0]);
                            }
                            break;
                            case ERROR: {
                                if (!arr[1]) return;
                                if (!TextUtils.isEmpty(option.getError())) {
                                    Toast.makeText(context, option.getError(), Toast.LENGTH_SHORT).show();
                                }
                                arr[0] = false;
                                arr[1] = false;
                                callback.act(arr[0]);
                            }
                            break;
                        }
                    }
                });
            }
            break;

            case redirect:
                // Runs another event's options with the same data under that id's own counter,
                // ending in this chain's callback.
                event(option.getRedirectId(), callback, data);
                break;
            case exit:
                eventKitExit(option, callback);
                break;
            case rater:
                eventKitRater(option, callback);
                break;

            // Banner and insert removal goes to every handler and then continues with true.
            case c_banner:
                destroyAdBanner();
                callback.act(true);
                break;
            case c_insert:
                destroyAdInsert();
                callback.act(true);
                break;

            // Tracking types continue with true without waiting on the handlers.
            case trace:
                eventTrace(option.getTraceKey(id), data);
                callback.act(true);
                break;
            // data must be non-null for the level types because toString is called on it; the
            // plain overloads pass an empty string.
            case levelstart:
                eventTraceLevelStart(option.getTraceKey(id), data.toString());
                callback.act(true);
                break;
            case levelend:
                eventTraceLevelEnd(option.getTraceKey(id), data.toString());
                callback.act(true);
                break;
            case levelfail:
                eventTraceLevelFail(option.getTraceKey(id), data.toString());
                callback.act(true);
                break;
            case playerlevel:
                eventTracePlayerLevel(option.getTraceKey(id), data.toString());
                callback.act(true);
                break;
            case pay:
                eventPay(option, callback);
                break;
            // Unknown types are logged and the chain continues with true.
            default:
                MiliLog.e("invalid option. id:%s type:%s", id, option.type);
                callback.act(true);
                break;
        }
    }

    /**
     * Banner types run at once; other ad types go through adQueue so only one queued ad shows at a
     * time. An empty value reports UNDEFINED, after nudging the queue if it still holds ads.
     */
    private void eventAd(Option option, Action1<AdResult> callback) {
        MiliLog.d("--->eventAd type:%s value:%s", option.type, option.getValue());
        if(TextUtils.isEmpty(option.getValue())) {
            MiliLog.d("--->value is empty.");
            if (adQueue == null || adQueue.size() <= 0) {
                callback.act(AdResult.UNDEFINED);
            } else {
                runEventAd(null);
                callback.act(AdResult.UNDEFINED);
            }
        } else {
            // Pair layout read by index in runEventAd.
            Object[] arr = new Object[]{option, callback};
            switch (option.type) {
                case banner:
                case n_banner:
                    //横幅广告不进队列
                    runEventAd(arr);
                    break;
                default:
                    if (adQueue == null) {
                        adQueue = new LinkedList<>();
                    }
                    adQueue.offer(arr);
                    // Starts the queued ad only if none is running; otherwise it waits until the
                    // running ad's wrapper calls runEventAd again.
                    runEventAd(null);
                    break;
            }
        }
    }

    private void runEventAd(Object[] arr) {
        // A null argument means take the next ad from adQueue; banners pass their pair directly
        // and never touch the running flag.
        boolean fromQueue = arr == null;
        if (fromQueue) {
            // Returns when another queued ad is still showing or nothing is waiting; the flag is
            // set before polling, so nested calls made while this ad starts see it.
            if (isRunningEventAd || adQueue.size() == 0) return;
            isRunningEventAd = true;
            arr = adQueue.poll();
        }

        Option option = (Option) arr[0];
        Action1<AdResult> callback = (Action1<AdResult>) arr[1];
        MiliLog.d("---->%s eventAd type:%s value:%s", fromQueue ? "queue" : "direct", option.type, option.getValue());

        List<String> notGranted = Utils.GetRequestPermissions(context, getRequestPermissions());
        // Missing permissions end with ERROR before any handler is called; a queued ad then clears
        // the running flag itself and starts the next queued ad.
        if (notGranted.size() > 0) {
            if (!TextUtils.isEmpty(option.getError())) {
                Toast.makeText(context, option.getError(), Toast.LENGTH_SHORT).show();
            }
            callback.act(AdResult.ERROR);
            MiliLog.e("request permission:"+ TextUtils.join(",", notGranted));
            if (fromQueue) {
                isRunningEventAd = false;
                runEventAd(null);
            }
            return;
        }

        // addAdWorker returns the callback as given, so reloadable options keep the same callback.
        callback = option.isReloadAble() ? addAdWorker(option, callback) : callback;

        // Queued ads get a wrapper that can show a non-cancelable loading dialog and closes it on
        // OPEN. On CLOSE, UNDEFINED or ERROR the wrapper also clears the running flag and starts
        // the next queued ad before forwarding the result, so the next ad may begin before the
        // caller's callback runs.
        if (fromQueue) {
            ProgressDialog progressDialog = null;
            if (option.isLoading()) {
                progressDialog = new ProgressDialog(context);
            }
            if (progressDialog != null) {
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("loading");
                progressDialog.show();
            }
            final ProgressDialog dialog = progressDialog;
            final Action1<AdResult> adCallback = callback;
            callback = new Action1<AdResult>() {
                @Override
                public void act(AdResult adResult) {
                    switch (adResult) {
                        case OPEN:
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            break;
                        case CLOSE:
                        case UNDEFINED:
                        case ERROR:
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            isRunningEventAd = false;
                            runEventAd(null);
                            break;
                    }
                    adCallback.act(adResult);
                }
            };
        }

        // Dispatches through this class's own overrides, which pick the handler by channel and
        // type.
        switch (option.type) {
            case banner:
                eventAdBanner(option, callback);
                break;
            case n_banner:
                eventAdNativeBanner(option, callback);
                break;
            case splash:
                eventAdSplash(option, callback);
                break;
            case insert:
                eventAdInsert(option, callback);
                break;
            case n_insert:
                eventAdNativeInsert(option, callback);
                break;
            case video:
                eventAdVideo(option, callback);
                break;
        }
    }

    private Action1<AdResult> addAdWorker(final Option option, Action1<AdResult> callback) {
        return callback;
    }

    /**
     * A handler already in the list is ignored completely, so a second call cannot add channels or
     * types for it; types passed here overwrite any earlier handler for the same channel and type.
     */
    public void register(IHandler handler, OptionChannel channel, OptionType...types) {
        if (handlers.contains(handler)) return;
        handlers.add(handler);
        if (!defaultHandlerMap.containsKey(channel)) {
            defaultHandlerMap.put(channel, new HashMap<OptionType, IHandler>());
        }
        Map<OptionType, IHandler> handlerMap = defaultHandlerMap.get(channel);
        for (OptionType type : types) {
            handlerMap.put(type, handler);
        }
    }

    /**
     * Falls back to the first registered handler when the channel or type has no entry, so at
     * least one handler must be registered before any routed call, or get(0) throws.
     */
    private IHandler getEventHandler(OptionChannel channel, OptionType type) {
        MiliLog.d("##handler channel:%s,type:%s##", channel, type);
        if (defaultHandlerMap.containsKey(channel)) {
            Map<OptionType, IHandler> map = defaultHandlerMap.get(channel);
            if (map.containsKey(type)) {
                return map.get(type);
            }
        }
        return handlers.get(0);
    }

    //region handler接口实现

    @Override
    public void onInit(Action1<Boolean> callback) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setMessage("loading");
        dialog.show();
        final Queue<Action1<Boolean>> queue = new LinkedList<>();
        // size is read once, so handlers registered during init are not included.
        for (int i = 0, size = handlers.size(); i < size; i++) {
            final IHandler handler = handlers.get(i);
            queue.offer(new Action1<Boolean>() {
                @Override
                public void act(Boolean result) {
                    MiliLog.d("-->handler init:" + handler.toString());
                    handler.onInit(queue.poll());
                }
            });
        }
        queue.offer(new Action1<Boolean>() {
            @Override
            public void act(Boolean result) {
                MiliLog.d("-->handler init done.");
                dialog.dismiss();
                callback.act(result);
            }
        });

        Boolean skip = Config.GetInstance(context).getCustom("guda.init.mute", false);
        if (skip) {
            queue.poll().act(true);
        } else {
            GudaControl.GetInstance(context).init(new GudaControl.InitCallback() {
                @Override
                public void act() {
                    queue.poll().act(true);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        for (IHandler handler : handlers) {
            handler.onCreate(bundle);
        }
    }

    @Override
    public void onPause() {
        for (IHandler handler : handlers) {
            handler.onPause();
        }
    }

    @Override
    public void onResume() {
        for (IHandler handler : handlers) {
            handler.onResume();
        }
    }

    @Override
    public void onDestroy() {
        for (IHandler handler : handlers) {
            handler.onDestroy();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Stops at the first handler returning false and returns false; returns true when every
        // handler returns true or none is registered.
        boolean keyResult = true;
        for (int i = 0, size = handlers.size(); i < size && keyResult; i++) {
            IHandler handler = handlers.get(i);
            keyResult = handler.dispatchKeyEvent(keyEvent);
        }
        return keyResult;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IHandler handler : handlers) {
            handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        for (IHandler handler : handlers) {
            handler.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public String[] getRequestPermissions() {
        // Merges the handler lists in order and drops repeats, keeping the first position of each
        // permission.
        List<String> permissionStrings = new ArrayList<>();
        for (IHandler handler : handlers) {
            for (String permission : handler.getRequestPermissions()) {
                if (!permissionStrings.contains(permission)) {
                    permissionStrings.add(permission);
                }
            }
        }
        return permissionStrings.toArray(new String[permissionStrings.size()]);
    }

    @Override
    public String[] getCheckPermissions() {
        List<String> permissionStrings = new ArrayList<>();

        // Unless guda.init.mute is set, GudaControl's permissions come first; they are added
        // without a repeat check, while handler permissions are skipped if already present.
        Boolean skip = Config.GetInstance(context).getCustom("guda.init.mute", false);
        if (!skip) {
            permissionStrings.addAll(Arrays.asList(GudaControl.GetInstance(context).getCheckPermissions()));
        }

        for (IHandler handler : handlers) {
            for (String permission : handler.getCheckPermissions()) {
                if (!permissionStrings.contains(permission)) {
                    permissionStrings.add(permission);
                }
            }
        }
        return permissionStrings.toArray(new String[permissionStrings.size()]);
    }

    /**
     * Each ad, kit and pay call from here on goes to a single handler picked by the option's
     * channel and the matching type.
     */
    @Override
    public void eventAdSplash(Option option, Action1<AdResult> callback) {
        getEventHandler(option.channel, OptionType.splash)
                .eventAdSplash(option, callback);
    }

    @Override
    public void eventAdBanner(Option option, Action1<AdResult> callback) {
        getEventHandler(option.channel, OptionType.banner)
                .eventAdBanner(option, callback);
    }

    @Override
    public void eventAdNativeBanner(Option option, Action1<AdResult> callback) {
        getEventHandler(option.channel, OptionType.n_banner)
                .eventAdNativeBanner(option, callback);
    }

    @Override
    public void eventAdInsert(Option option, Action1<AdResult> callback) {
        getEventHandler(option.channel, OptionType.insert)
                .eventAdInsert(option, callback);
    }

    @Override
    public void eventAdNativeInsert(Option option, Action1<AdResult> callback) {
        getEventHandler(option.channel, OptionType.n_insert)
                .eventAdNativeInsert(option, callback);
    }

    @Override
    public void eventAdVideo(Option option, Action1<AdResult> callback) {
        getEventHandler(option.channel, OptionType.video)
                .eventAdVideo(option, callback);
    }

    /**
     * Destroy calls reach every handler, whichever one showed the ad.
     */
    @Override
    public void destroyAdBanner() {
        for (IHandler handler : handlers) {
            handler.destroyAdBanner();
        }
    }

    @Override
    public void destroyAdInsert() {
        for (IHandler handler : handlers) {
            handler.destroyAdInsert();
        }
    }

    @Override
    public void destroyAdVideo() {
        for (IHandler handler : handlers) {
            handler.destroyAdVideo();
        }
    }

    /**
     * Strings and maps are forwarded to every handler, with a Map assumed to hold String keys and
     * values; other types are only logged, and null data throws because getClass is called on it.
     */
    private <T> void eventTrace(String id, T data) {
        if (data instanceof String) {
            eventTraceCustom(id, String.valueOf(data));
        } else if (data instanceof Map) {
            eventTraceCustom(id, (Map<String, String>) data);
        } else {
            MiliLog.e("invalid trace type:%s", data.getClass());
        }
    }

    @Override
    public void eventTraceCustom(String id, String custom) {
        for (IHandler handler : handlers) {
            handler.eventTraceCustom(id, custom);
        }
    }

    @Override
    public void eventTraceCustom(String id, Map<String, String> traceMap) {
        for (IHandler handler : handlers) {
            handler.eventTraceCustom(id, traceMap);
        }
    }

    @Override
    public void eventTraceLevelStart(String id, String level) {
        for (IHandler handler : handlers) {
            handler.eventTraceLevelStart(id, level);
        }
    }

    @Override
    public void eventTraceLevelEnd(String id, String level) {
        for (IHandler handler : handlers) {
            handler.eventTraceLevelEnd(id, level);
        }
    }

    @Override
    public void eventTraceLevelFail(String id, String level) {
        for (IHandler handler : handlers) {
            handler.eventTraceLevelFail(id, level);
        }
    }

    @Override
    public void eventTracePlayerLevel(String id, String level) {
        for (IHandler handler : handlers) {
            handler.eventTracePlayerLevel(id, level);
        }
    }

    @Override
    public void eventKitExit(Option option, Action1<Boolean> callback) {
        getEventHandler(option.channel, OptionType.exit)
                .eventKitExit(option, callback);
    }

    @Override
    public void eventKitRater(Option option, Action1<Boolean> callback) {
        getEventHandler(option.channel, OptionType.rater)
                .eventKitRater(option, callback);
    }

    /**
     * Events missing from Config count as visible.
     */
    public boolean isVisible(String eventId) {
        Event e = Config.GetInstance(context).getEvent(eventId);
        if (e == null) {
            return true;
        } else {
            return e.visible;
        }
    }

    @Override
    public void eventPay(Option option, Action1<Boolean> callback) {
        getEventHandler(option.channel, OptionType.pay)
                .eventPay(option, callback);
    }
    //endregion
}
