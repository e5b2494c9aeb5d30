/*
 * Stand-in for the GuGame channel SDK (not served), whose server sends the switches. init answers
 * at once through setHappiness and setdrop with the switches below: all off (happiness 0 is on,
 * drop non-zero is on) unless a test sets them.
 */
package com.gugame.gusdk;

import android.app.Activity;
import android.content.Context;

public class GuGame {
    private static GuGame instance;

    public int[] happiness = {1, 1, 1};
    public int[] drop = {0, 0, 0};

    public static GuGame getInstance() {
        if (instance == null) {
            instance = new GuGame();
        }
        return instance;
    }

    public void init(Activity activity, Context context, boolean b1, boolean b2, BuyInfoCallback callback) {
        callback.setHappiness(happiness[0], happiness[1], happiness[2]);
        callback.setdrop(drop[0], drop[1], drop[2]);
    }
}
