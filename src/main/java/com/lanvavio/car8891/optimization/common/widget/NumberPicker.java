/*
 * Draws a vertical wheel of text values straight onto its canvas and lets the user drag it,
 * snapping to the nearest row when the finger lifts. mSelectorIndices holds one value index per
 * visible row, top to bottom, and mCurrentOffset is the baseline of the top row. scrollBy moves
 * that baseline and rotates the indices each time it passes one row, stopping at the min and max
 * values. Lifting the finger starts a Scroller, and computeScroll feeds its progress back through
 * scrollBy until the scroll ends and the listener gets the middle row's value. initialWheel
 * derives the row and divider geometry from the measured height, so it gives real sizes only once
 * the view has been measured.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.lanvavio.car8891.R;

public class NumberPicker extends LinearLayout {
    private Scroller mAdjustScroller;
    private Paint mWheelPaint;
    private Drawable mButtonDrawable;
    private TextView mMiddleText;
    private float mLastDownOrMoveY;
    /**
     * Baseline of the top row at rest; each snap brings mCurrentOffset back to it.
     */
    private int mInitialOffset;
    /**
     * Last Scroller y already applied; 0 means the current snap has not taken a step yet.
     */
    private int mPreviousScrollerY;
    private int mDividerHeight;
    private int mDividerColor;
    private int mTopDividerTop;
    private int mBottomDividerBottom;
    private int mDividerDistance;
    private int mWheelColor;
    private int mSelectedTextColor;
    private int mCurrentOffset;
    private int mItemCount;
    /**
     * Row pitch: measured height divided by the row count.
     */
    private int mElementHeight;
    /**
     * Drift from the rest offset beyond which the rows rotate by one; half of it is the snap
     * threshold.
     */
    private int mElementGap;
    /**
     * Value index shown in each row, top to bottom; the middle entry is the current value.
     */
    private int[] mSelectorIndices;
    private int mWheelTextSize;
    private String[] mDisplayedValues;
    private int mMaxValue;
    private int mMinValue;
    private OnValueChangeListener mListener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
        // Defaults are 48dp between dividers, 3 rows, 1dp dividers and 20sp text. mSelectorIndices
        // is sized from the row count here, and no setter changes that count later.
        mDividerDistance = typedArray.getDimensionPixelSize(R.styleable.NumberPicker_number_picker_divider_distance, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        mItemCount = typedArray.getInt(R.styleable.NumberPicker_number_picker_selected_num, 3);
        mDividerHeight = typedArray.getDimensionPixelSize(R.styleable.NumberPicker_number_picker_divider_height, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        mWheelColor = typedArray.getColor(R.styleable.NumberPicker_number_picker_wheel_color, Color.BLACK);
        mButtonDrawable = typedArray.getDrawable(R.styleable.NumberPicker_number_picker_button_drawable);
        mWheelTextSize = typedArray.getDimensionPixelSize(R.styleable.NumberPicker_number_picker_wheel_text_size, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        mDividerColor = typedArray.getColor(R.styleable.NumberPicker_number_picker_divider_color, Color.BLUE);
        mSelectedTextColor = typedArray.getColor(R.styleable.NumberPicker_number_picker_selected_text_color, 0xFFF89237);
        mSelectorIndices = new int[mItemCount];
        mWheelPaint = new Paint();
        mWheelPaint.setAntiAlias(true);
        mWheelPaint.setColor(mWheelColor);
        mWheelPaint.setTextAlign(Paint.Align.CENTER);
        mWheelPaint.setTextSize(mWheelTextSize);
        typedArray.recycle();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //noinspection ConstantConditions
        layoutInflater.inflate(R.layout.number_picker, this, true);
        mMiddleText = findViewById(R.id.npMiddleText);
        // Kept invisible; onLayout still centres it.
        mMiddleText.setVisibility(View.INVISIBLE);
        mAdjustScroller = new Scroller(context);
        // LinearLayout skips onDraw by default, and the wheel is painted there.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the inflated child, so onLayout can centre it by its measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Without an exact height the wheel takes 144dp, which is three 48dp rows with the default
        // row count.
        if (heightMode != MeasureSpec.EXACTLY) {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 144, getResources().getDisplayMetrics());
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int leftPos = (getMeasuredWidth() - mMiddleText.getMeasuredWidth()) / 2;
        int topPos = (getMeasuredHeight() - mMiddleText.getMeasuredHeight()) / 2;
        int rightPos = leftPos + mMiddleText.getMeasuredWidth();
        int bottomPos = topPos + mMiddleText.getMeasuredHeight();
        mMiddleText.layout(leftPos, topPos, rightPos, bottomPos);
        // The geometry depends only on size, so it is rebuilt only when the bounds change. The
        // fade covers the height left above and below one line of text.
        if (changed) {
            initialWheel();
            setVerticalFadingEdgeEnabled(true);
            setFadingEdgeLength((getBottom() - getTop() - mWheelTextSize) / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rows are drawn from the top baseline mCurrentOffset downward in steps of mElementHeight,
        // centred on x. mDisplayedValues is read here, so setDisplayedValues must have been called
        // before the first draw.
        int x = getMeasuredWidth() / 2;
        int y = mCurrentOffset;
        mWheelPaint.setColor(mWheelColor);
        for (int i = 0; i < mSelectorIndices.length; i++) {
            int selectorIndice = mSelectorIndices[i];
            // An index outside the displayed values, such as the row beyond the first or last
            // entry, draws as a blank row.
            String text = selectorIndice >= 0 && selectorIndice < mDisplayedValues.length ? mDisplayedValues[selectorIndice] : "";
            // A row whose baseline lies strictly between the outer edges of the two dividers takes
            // the selected colour.
            if (y > mTopDividerTop && y < mBottomDividerBottom) {
                mWheelPaint.setColor(mSelectedTextColor);
            } else if ((y - mWheelPaint.getTextSize() > mBottomDividerBottom) && (y - mWheelPaint.getTextSize() < mTopDividerTop)) {
                mWheelPaint.setColor(mSelectedTextColor);
            } else {
                mWheelPaint.setColor(mWheelColor);
            }
            canvas.drawText(text, x, y, mWheelPaint);
            y += mElementHeight;
        }
        mWheelPaint.setColor(mDividerColor);
        // Each divider is mDividerHeight thick; the top one starts at mTopDividerTop and the
        // bottom one ends at mBottomDividerBottom.
        canvas.drawRect(0, mTopDividerTop, getRight(), mTopDividerTop + mDividerHeight, mWheelPaint);
        canvas.drawRect(0, mBottomDividerBottom - mDividerHeight, getRight(), mBottomDividerBottom, mWheelPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mLastDownOrMoveY = event.getY();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float currentY = event.getY();
                // Only the movement since the previous event is applied, so dragging down
                // (positive dy) moves the rows down and lowers the value.
                float dy = currentY - mLastDownOrMoveY;
                scrollBy(0, (int) dy);
                mLastDownOrMoveY = event.getY();
            }
            break;
            case MotionEvent.ACTION_UP: {
                // Resets the delta base so computeScroll measures this snap from the scroller's
                // start.
                mPreviousScrollerY = 0;
                // A drift under half a gap springs back to rest; a larger one snaps one row
                // onward. With 144px height, 3 rows and 20px text: pitch 48, gap 28, rest 34. At
                // offset 54 the drift is -20, past 14, so difference = 34 + 48 - 54 = 28. scrollBy
                // then carries the offset to 82, rotates one row and lands exactly on 34.
                int difference = mInitialOffset - mCurrentOffset;
                if (Math.abs(difference) > mElementGap / 2)
                    difference = (difference < 0) ? (mInitialOffset + mElementHeight) - mCurrentOffset : mInitialOffset - (mCurrentOffset + mElementHeight);
                // 200ms snap animation; the invalidate leads the framework to call computeScroll.
                mAdjustScroller.startScroll(0, 0, 0, difference, 200);
                invalidate();
            }
            break;
        }
        // Consumes every event so that the moves and the up of the gesture keep arriving.
        return true;
    }

    /**
     * 按垂直偏移滚动滚轮，并循环移动选中索引。
     */
    @Override
    public void scrollBy(int x, int y) {
        // Positive y moves the rows down, toward lower values. When the middle value is already at
        // or below the minimum, the offset is pinned to rest and the move is dropped; negative y
        // at the maximum works the same way.
        if (y > 0 && mSelectorIndices[mItemCount / 2] <= mMinValue) {
            mCurrentOffset = mInitialOffset;
            return;
        }
        if (y < 0 && mSelectorIndices[mItemCount / 2] >= mMaxValue) {
            mCurrentOffset = mInitialOffset;
            return;
        }
        mCurrentOffset += y;
        // Each full gap of downward drift rotates the rows: every index moves one row down, the
        // new top is one less than the row below it, and the offset steps back one pitch. Reaching
        // the minimum in the middle pins the offset to rest, which ends the loop.
        while (mCurrentOffset - mInitialOffset > mElementGap) {
            mCurrentOffset -= mElementHeight;
            for (int i = mSelectorIndices.length - 1; i > 0; i--)
                mSelectorIndices[i] = mSelectorIndices[i - 1];
            mSelectorIndices[0] = mSelectorIndices[1] - 1;
            if (mSelectorIndices[mItemCount / 2] <= mMinValue)
                mCurrentOffset = mInitialOffset;
        }
        // Mirror of the loop above for upward drift: the indices move up one row and the new
        // bottom is one more than the row above it.
        while (mCurrentOffset - mInitialOffset < -mElementGap) {
            mCurrentOffset += mElementHeight;
            for (int i = 0; i < mSelectorIndices.length - 1; i++)
                mSelectorIndices[i] = mSelectorIndices[i + 1];
            mSelectorIndices[mSelectorIndices.length - 1] = mSelectorIndices[mSelectorIndices.length - 2] + 1;
            if (mSelectorIndices[mItemCount / 2] >= mMaxValue)
                mCurrentOffset = mInitialOffset;
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Scroller gives absolute positions but scrollBy is incremental, so each step passes only
        // the change since the last reading. The invalidate in scrollBy requests the redraw in
        // which the next step runs.
        if (mAdjustScroller.computeScrollOffset()) {
            int currentY = mAdjustScroller.getCurrY();
            if (mPreviousScrollerY == 0) {
                mPreviousScrollerY = mAdjustScroller.getStartY();
            }
            int scrollY = currentY - mPreviousScrollerY;
            scrollBy(0, scrollY);
            mPreviousScrollerY = currentY;
            // On the scroller's final step the listener receives the middle row's value, once per
            // snap.
            if (mAdjustScroller.isFinished()) {
                if (mListener != null) {
                    mListener.onValueChange(this, getValue());
                }
            }
        }
    }

    private void initialWheel() {
        int totalHeight = getMeasuredHeight();
        // Centres the band between the dividers. With 144px height, 48px distance and 1px
        // dividers, the top edge is 47 and the bottom edge is 47 + 2 + 48 = 97, so the middle
        // baseline of 82 falls inside the band.
        mTopDividerTop = (totalHeight - mDividerDistance) / 2 - mDividerHeight;
        mBottomDividerBottom = mTopDividerTop + mDividerHeight * 2 + mDividerDistance;
        mElementHeight = getMeasuredHeight() / mItemCount;
        // Height left over after the text of all rows, always divided by 3 whatever the row count.
        mElementGap = (int) (getMeasuredHeight() - mWheelPaint.getTextSize() * mItemCount) / 3;
        mInitialOffset = mElementHeight - mElementGap / 2;
        mCurrentOffset = mInitialOffset;
        // Rebuilds the indices around the current middle value.
        setValue(getValue());
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.mDisplayedValues = displayedValues;
        // Resets the maximum to the last index, so a narrower setMaxValue has to come after this
        // call. Before measurement, initialWheel works from a height of 0 until onLayout runs it
        // again.
        this.mMaxValue = mDisplayedValues.length - 1;
        initialWheel();
        invalidate();
    }

    public void setValue(int value) {
        // Centres the value in the middle row: with 3 rows and value 5 the rows hold 4, 5, 6. The
        // value is not checked against the min or max.
        for (int i = 0; i < mSelectorIndices.length; i++) {
            mSelectorIndices[i] = value - (mSelectorIndices.length / 2 - i);
        }
        invalidate();
    }

    public void setMinValue(int value) {
        // Only stored; scrollBy uses the bounds to stop dragging, and the rows already shown stay
        // as they are.
        this.mMinValue = value;
    }

    public void setMaxValue(int value) {
        this.mMaxValue = value;
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public int getMinValue() {
        return mMinValue;
    }

    public int getValue() {
        // The middle slot holds the selected value.
        return mSelectorIndices[mItemCount / 2];
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.mListener = listener;
    }

    public void setWheelColor(int color) {
        // Takes effect on the next draw; nothing is invalidated here.
        mWheelColor = color;
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
    }

    public void setWheelTextSize(int textSize) {
        // Row pitch, gap and fade length keep their old values until initialWheel runs again.
        mWheelTextSize = textSize;
        mWheelPaint.setTextSize(textSize);
    }

    public interface OnValueChangeListener {
        /**
         * pos is getValue(), the middle row's index.
         */
        void onValueChange(NumberPicker picker, int pos);
    }

    @Override
    public int getSolidColor() {
        // With no solid colour, the fading edges fade the drawn rows out rather than blending them
        // into a fixed colour.
        return Color.TRANSPARENT;
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        // A fixed strength keeps both edges fading whatever the scroll position.
        return 0.9f;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0.9f;
    }
}
