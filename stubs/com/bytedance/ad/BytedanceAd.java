/*
 * Stand-in for the Bytedance ad SDK (an ad service, not served). An ad for a code id is a plain
 * placeholder: a solid panel with the word "AD" and the code id, and a button that says "Close".
 * It tells its listener when it is shown, when it is closed, and when it could not be shown (no
 * place to show it, or an activity that is finishing).
 */
package com.bytedance.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BytedanceAd {

    public interface Listener {
        void onShow();

        void onClose();

        void onError(String message);
    }

    private final String codeId;
    private final Listener listener;
    private View view;

    public BytedanceAd(String codeId, Listener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    /** Shows the ad in container: filling it when fullScreen, else as a strip. */
    public void show(ViewGroup container, boolean fullScreen) {
        if (container == null || ((Activity) container.getContext()).isFinishing()) {
            listener.onError("no place to show ad " + codeId);
            return;
        }
        LinearLayout panel = new LinearLayout(container.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
        panel.setClickable(true);
        TextView text = new TextView(container.getContext());
        text.setText("AD " + codeId);
        text.setTextColor(Color.WHITE);
        panel.addView(text);
        Button close = new Button(container.getContext());
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        panel.addView(close);
        container.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        view = panel;
        listener.onShow();
    }

    /** Removes the ad if it is showing and tells the listener. */
    public void close() {
        if (view == null) return;
        ((ViewGroup) view.getParent()).removeView(view);
        view = null;
        listener.onClose();
    }
}
