/*
 * Forwards a click to the wrapped listener only on the first click or when more than 5000 ms have
 * passed since the last forwarded click, dropping clicks in between.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.view.View;

public class SingleClickListener implements View.OnClickListener {
    private View.OnClickListener listener;
    private long lastTime = -1;

    public SingleClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (lastTime == -1 || System.currentTimeMillis() - lastTime > 5000) {
            listener.onClick(v);
            lastTime = System.currentTimeMillis();
        }
    }
}
