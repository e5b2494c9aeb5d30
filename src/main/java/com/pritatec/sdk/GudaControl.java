/*
 * Runs an external SDK's init and stores the flags it reports in locationMap. GetInstance keeps
 * one shared instance but replaces the static context on every call. init needs that context to be
 * an Activity, checks the channel id and runtime permissions, and starts the SDK only when both
 * pass. isLocationEnabled reads the stored flags after a successful start and otherwise returns
 * the caller's default. The InitCallback runs right away on either failure path, or on the first
 * setdrop callback.
 */
package com.pritatec.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.gugame.gusdk.BuyInfoCallback;
import com.gugame.gusdk.GuGame;
import com.gugame.gusdk.PhoneUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GudaControl {

    private static Context context;
    private static GudaControl instance;
    private boolean isInitialized = false;
    private Map<String, Boolean> locationMap = new HashMap<>();

    public static GudaControl GetInstance(Context context) {
        GudaControl.context = context;
        if (instance == null) {
            instance = new GudaControl();
        }
        return instance;
    }

    public String[] getCheckPermissions() {
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
    }

    /**
     * Returns only the permissions not yet granted. For example, if only ACCESS_COARSE_LOCATION is
     * denied, the list holds just that one.
     */
    static List<String> GetRequestPermissions(Context context, String ...permissions) {
        List<String> permissionList = new ArrayList<>();
        // Below API 23, which has no runtime permissions, nothing is reported as missing.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
        }
        return permissionList;
    }

    public void init(final InitCallback callback) {
        // The cast fails if the last context given to GetInstance is not an Activity. A channel id
        // of 0 ends init before any permission check.
        int channelId = PhoneUtils.getChannelID((Activity) context, "channelId");
        if (channelId == 0) {
            Log.i("gg", "guda channelid [0] init error.");
            callback.act();
            return;
        }
        List<String> permissions = GetRequestPermissions(context, getCheckPermissions());
        // Index 0 guards setdrop and index 1 guards setHappiness, so each stores values only on
        // its first call.
        final Boolean[] isPending = new Boolean[]{ true, true };
        if (permissions.size() == 0) {
            // isInitialized is set before the SDK reports anything, so isLocationEnabled returns
            // false for every key until the callbacks fill the map.
            isInitialized = true;
            System.loadLibrary("gugame158");

            GuGame.getInstance().init((Activity) context, context, true, true, new BuyInfoCallback() {
                @Override
                public void setKong(int i, int i1, int i2, int i3) {

                }

                @Override
                public void setHappiness(int i1, int i2, int i3) {
                    if (isPending[1]) {
                        isPending[1] = false;
                        Log.i("gg", String.format("guda init-happiness succ. i1:%d i2:%d i3:%d", i1, i2, i3));
                        // Here 0 means enabled. For example, i1=0, i2=1, i3=0 stores h1=true,
                        // isjidi=false, h3=true.
                        locationMap.put("h1", i1 == 0);
                        locationMap.put("isjidi", i2 == 0);
                        locationMap.put("h3", i3 == 0);
                    }
                }

                @Override
                public void setdrop(int i1, int i2, int i3) {
                    if (isPending[0]) {
                        isPending[0] = false;
                        Log.i("gg", String.format("guda init-drop succ. i1:%d i2:%d i3:%d", i1, i2, i3));
                        // This uses the opposite rule to setHappiness: nonzero means enabled, so
                        // 0, 5, 1 stores 1=false, 2=true, 3=true. Only this callback releases the
                        // InitCallback, so a caller waits for it even if setHappiness arrives
                        // first.
                        locationMap.put("1", i1 != 0);
                        locationMap.put("2", i2 != 0);
                        locationMap.put("3", i3 != 0);
                        callback.act();
                    }
                }

                @Override
                public void setSound(boolean b) {

                }

                @Override
                public void setOtherKong(String ocom, String init, String langID) {

                }

                @Override
                public void setMianFei(int i) {

                }

                @Override
                public void setMonth(int i) {

                }

                @Override
                public void onCreateAfter() {

                }

                @Override
                public void setMyDlog(int i) {

                }
            });
        } else {
            // Missing permissions also skip the SDK call and leave isInitialized false, so
            // callers fall back to their defaults.
            Log.w("gg", "permission refushd:" + TextUtils.join(",", permissions));
            callback.act();
        }
    }

    public boolean isLocationEnabled(String location, boolean defaultEnabled) {
        if (isInitialized) {
            // After init, unknown keys give false, not defaultEnabled.
            return locationMap.containsKey(location) ? locationMap.get(location) : false;
        }
        return defaultEnabled;
    }

    public interface InitCallback {
        void act();
    }
}
