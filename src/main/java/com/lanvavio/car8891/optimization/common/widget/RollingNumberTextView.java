/*
 * Animates its text from the shown number to a target over 500ms, printing each step with comma
 * separators every three digits. setTargetNumber arms play only when the target actually changes.
 * play then animates from the shown number, or from 0 when it interrupts a running animation, and
 * stop jumps straight to the target.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RollingNumberTextView extends AppCompatTextView implements ValueAnimator.AnimatorUpdateListener {
    private boolean playing;
    private boolean canUpdate;
    private long duration = 500;
    private int targetNumber;
    private int displayNumber;
    private ValueAnimator valueAnimator;

    public RollingNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play() {
        if (!canUpdate) {
            return;
        }
        if (playing && valueAnimator.isRunning()) {
            stop();
            valueAnimator = ValueAnimator.ofInt(0, targetNumber);
            valueAnimator.addUpdateListener(this);
        } else {
            valueAnimator = ValueAnimator.ofInt(displayNumber, targetNumber);
            valueAnimator.addUpdateListener(this);
        }
        playing = true;
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public void stop() {
        playing = false;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Whether an animation was cancelled or nothing was running, the text ends on the target.
        displayNumber = targetNumber;
        setText(formatToStr(displayNumber));
    }

    public void setTargetNumber(int targetNumber) {
        if (this.targetNumber != targetNumber) {
            canUpdate = true;
            this.targetNumber = targetNumber;
        } else {
            canUpdate = false;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        displayNumber = (int) animation.getAnimatedValue();
        setText(formatToStr(displayNumber));
    }

    private String formatToStr(int number) {
        String originalStr = number + "";
        String str = "";
        // Copies the digits right to left, adding a comma after every third one unless it is the
        // first digit, then reverses the result: 1234567 becomes 765,432,1 and then 1,234,567.
        for (int i = originalStr.length() - 1; i >= 0; i--) {
            str += originalStr.charAt(i);
            if ((originalStr.length() - i) % 3 == 0 && i != 0)
                str += ",";
        }
        str = new StringBuilder(str).reverse().toString();
        return str;
    }
}
