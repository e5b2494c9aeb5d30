/*
 * Stand-in for the Unity engine's player (not served): a plain view, and UnitySendMessage logs
 * each message under the tag "Unity" so that a run or a test reads what reached Unity.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("Unity", object + "." + method + "(" + message + ")");
    }
}
