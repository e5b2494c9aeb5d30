/*
 * Holds the channel's control configuration, per-event ad options and free-form custom values,
 * parsed from JSON by fastjson. GetInstance lazily loads a bundled asset chosen by channel, and
 * UpdateNetConfig may later replace that singleton with a copy fetched over HTTP on a background
 * thread. Both loaders rebuild eventMap from events after parsing, because the parser fills only
 * the JSON fields; getEvent and getOptions read that map and answer null or an empty array when it
 * or the event is missing.
 */
package com.pritatec.sdk.control;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.pritatec.sdk.MiliLog;
import com.pritatec.sdk.R;
import com.pritatec.sdk.Utils;
import com.pritatec.sdk.utils.Action1;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class Config {
    private static Config mInstance;

    @JSONField()
    public Map<String, Object> customs;

    @JSONField()
    public Event[] events;

    private Map<String, Event> eventMap;
    private Option[] emptyOptions = new Option[0];

    public static Config GetInstance(Context context) {
        if (mInstance == null) {
            // The first call fixes the instance from the asset; later calls return it, or the
            // network copy once UpdateNetConfig has succeeded.
            mInstance = LoadLocalConfig(context);
        }
        return mInstance;
    }

    private static Config LoadLocalConfig(Context context) {
        try {
            // The asset name embeds the channel string resource in place of {0}.
            String asset = Utils.Format("control_config_{0}.json", Utils.GetResString(context, R.string.mili_string_channel_origin));
            InputStream inputStream = context.getAssets().open(asset);
            int bytesAvailable = inputStream.available();
            byte[] bytes = new byte[bytesAvailable];
            inputStream.read(bytes);
            inputStream.close();
            String json = new String(bytes, "utf8");
            Config config = JSON.parseObject(json, Config.class);
            config.eventMap = new HashMap<>();
            for (Event event : config.events) {
                config.eventMap.put(event.id, event);
            }
            MiliLog.d("mili-control-config-default[%s]:%s", asset, json);
            return config;
        } catch (Exception e) {
            MiliLog.e("config init local fail.", e);
            // Any failure, such as a missing asset, bad JSON or an absent events array, yields an
            // empty Config whose lookups return null or no options rather than throwing.
            return new Config();
        }
    }


    public static void UpdateNetConfig(final Context context,final Action1<Boolean> callback) {

        // Runs on a new thread, so the callback is invoked off the caller's thread and may arrive
        // after GetInstance has already handed out the local config.
        final Runnable runnable = () -> {
            String urlstr = "";
            HttpURLConnection con = null;
            InputStream inputStream = null;
            try {
                String packageName = context.getPackageName();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,0);
                String vername = packageInfo.versionName;
                String appLabel = context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
                String channel = Utils.GetResString(context, R.string.mili_string_channel_origin);
                String format = Utils.GetResString(context, R.string.mili_string_control_url);
                // The URL template receives the app label, the version name without its last dot
                // segment, and the channel; e.g. version 1.2.3 becomes 1.2, while a version with
                // no dot makes substring throw, which ends in the failure callback.
                urlstr = Utils.Format(format, appLabel, vername.substring(0,vername.lastIndexOf('.')), channel);
                URL url = new URL(urlstr);
                con = (HttpURLConnection) url.openConnection();
                inputStream = con.getInputStream();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                int len;
                byte[] bytes = new byte[4096];
                while ((len = inputStream.read(bytes)) > 0)
                    outputStream.write(bytes, 0, len);

                String json = outputStream.toString("utf8");
                MiliLog.i("mili-control-config:" + json);
                Config config = JSON.parseObject(json, Config.class);
                config.eventMap = new HashMap<>();
                for (Event event : config.events) {
                    config.eventMap.put(event.id, event);
                }
                // The singleton is replaced only after parsing and indexing succeed, so a failed
                // fetch leaves the previous config in place.
                mInstance = config;
                if (callback != null) callback.act(true);
            } catch (Exception e) {
                MiliLog.e("config init url fail:" + urlstr, e);
                if (callback != null) callback.act(false);
            } finally {
                try {
                    if (con != null) con.disconnect();
                    if (inputStream != null) inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        new Thread(runnable).start();

    }

    public <T> T getCustom(String key,Class<T> aclass) {
        return getCustom(key,aclass,null);
    }
    public <T> T getCustom(String key, T def) {
        // The target class comes from the default's runtime type, e.g. a default of 0 asks for
        // Integer; a null default gives no class, so a JSON object value is returned unconverted.
        return getCustom (key,def == null?null:(Class<T>) def.getClass(),def);
    }

    private <T> T getCustom(String key, Class<T> aclass, T def) {
        try {
            Object obj = customs != null && customs.containsKey(key) ? customs.get(key) : null;
            if (obj == null) return def;
            // Only JSON object values are converted to the requested class; others are cast
            // unchecked, so a type mismatch surfaces at the caller rather than in this catch.
            if (JSONObject.class.isInstance(obj) && aclass != null) {
                return ((JSONObject) obj).toJavaObject(aclass);
            }
            return (T) obj;
        } catch (Exception e) {
            MiliLog.w("can not found custom key:"+key);
        }
        return def;
    }


    public Option[] getOptions(String evtName) {
        Event event = getEvent(evtName);
        // A muted event disables all of its options by returning the shared empty array.
        return event == null || event.mute ? emptyOptions : event.options;
    }

    public Event getEvent(String evtName) {
        return eventMap != null && eventMap.containsKey(evtName) ? eventMap.get(evtName) : null;
    }
}
