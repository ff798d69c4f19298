/*
 * A countdown that rewrites a TextView once per second with the seconds left, then shows a resend
 * label and clears the view's selected state.
 */
package com.lanvavio.car8891.loginlib;

import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 倒计时任务
 */
public class TimeTask implements Runnable {

    int time;
    WeakReference<TextView> textViewRef;


    public TimeTask(int seconds, TextView textView) {
        time = seconds;
        textViewRef = new WeakReference<>(textView);
    }

    @Override
    public void run() {
        // The weak reference lets the view be collected; once it is gone, the countdown stops.
        TextView textView = textViewRef.get();
        if (textView == null) {
            return;
        }
        // Starting from 59, it shows 59s down to 0s, then the label on the next run.
        if (time >= 0) {
            textView.setText(time + "s");
            --time;
            textView.postDelayed(this, 1000);
        } else {
            textView.setText("重新傳送");
            textView.setSelected(false);
        }
    }
}
