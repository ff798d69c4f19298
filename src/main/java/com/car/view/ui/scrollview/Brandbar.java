/*
 * Divides its height into 27 equal rows in both onDraw and onTouchEvent, so a touch lands on the
 * row that shows its label. mChoose keeps the last reported row, so a slide reports each new row
 * once, and it goes back to -1 when the gesture ends.
 */
package com.car.view.ui.scrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/** 右側字母索引欄，手指按下或滑過某個字母時回調該字母 */
public class Brandbar extends View {
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private int mChoose = -1;

    public Brandbar(Context context) {
        this(context, null);
    }

    public Brandbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Each label is centred in its row: height 540 makes rows 20 tall, and a text size of
            // 14 puts the first baseline at 20 - (20 - 14) / 2 = 17.
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - (rowHeight - mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cast drops the fraction: y 45 on height 540 gives 45 / 540 * 27 = 2.25, so row 2,
        // "B"; indexes outside 0 to 26 are skipped below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the choice lets a new touch on the same label report it again.
                mChoose = -1;
                break;
            default:
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                break;
        }
        return true;
    }
}
