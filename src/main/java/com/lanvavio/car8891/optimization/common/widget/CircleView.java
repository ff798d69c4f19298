/*
 * Custom view that draws a circle drawable of radius mRadius, centered multi-line tip text inside
 * it, and one progress line below it. onMeasure derives the radius either from an exact width or
 * by growing it until every tip line fits, then an exact height may shrink it. Otherwise the
 * height becomes the diameter plus a 2px gap plus the progress text size. onDraw then places
 * everything from mRadius. Both methods share mPaint, mTextRect and mStrings, so each sets the
 * text size before measuring.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.R;

/**
 * 动态计算View的width和height
 */
public class CircleView extends View {
    /**
     * 圆外区域
     */
    private Region mGlobalRegion = new Region();
    /**
     * 圆内区域
     */
    private Region mCircleRegion = new Region();
    private Path mPath = new Path();
    /**
     * Starts from the attribute value; onMeasure may overwrite it, so a value from setRadius lasts
     * only until the next measure.
     */
    private int mRadius;

    private Paint mPaint = new Paint();
    private String mTipText;
    private int mTipTextSize;
    private int mTipTextColor;
    private String[] mStrings;
    private Rect mTextRect;
    private int mProgressTextSize;
    private int mProgressTextColor;
    private String mProgressText;
    private Drawable mCircleDrawable;
    private boolean mLight;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mTextRect = new Rect();
        // Attributes are read by styleable index.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        mTipText = ta.getString(6);

        mProgressText = ta.getString(3);
        mRadius = ta.getDimensionPixelSize(1, 0);
        mCircleDrawable = ta.getDrawable(0);
        mTipTextColor = ta.getColor(7, Color.BLACK);
        mProgressTextColor = ta.getColor(4, Color.BLACK);
        // With no attribute set, the tip text defaults to 16sp and the progress text to 10dp.
        mTipTextSize = ta.getDimensionPixelSize(8, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics())));
        mProgressTextSize = ta.getDimensionPixelSize(5, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics())));
        mLight = ta.getBoolean(2, false);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpec = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpec = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            // With an exact width the radius is half of it, and the text is not measured.
            mRadius = widthSpec / 2;
        } else {//主要计算文字所占用的宽高比半径还大的情形
            if (!TextUtils.isEmpty(mTipText)) {
                mStrings = mTipText.split("\\n");
                // The height of one glyph is used as the line height for every line. The text is
                // measured at the tip text size, as onDraw draws it.
                mPaint.setTextSize(mTipTextSize);
                mPaint.getTextBounds("中", 0, 1, mTextRect);
                int textHeight = mTextRect.height();
                for (int i = 0; i < mStrings.length; i++) {
                    mPaint.getTextBounds(mStrings[i], 0, mStrings[i].length(), mTextRect);
                    double width = mTextRect.width() / 2;
                    double height = (Math.abs(i - (mStrings.length / 2)) * textHeight) + Math.round(textHeight / 2f);
                    int r2 = (int) Math.round(Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2))) + 5;
                    if (mRadius < r2) {
                        mRadius = r2;
                    }
                }
            }
            // The width is the diameter whatever limit the parent gave.
            widthSpec=(2*mRadius);
        }

        if(heightMode==MeasureSpec.EXACTLY){
            // With an exact height the radius may shrink so the circle, gap and progress text fit;
            // height 100 and text size 20 give at most 50 - 2 - 20 = 28. The width keeps its
            // earlier value.
            mRadius = (Math.min(mRadius , (heightSpec / 2) - 2 - mProgressTextSize));
        }else{
            heightSpec = (2*mRadius+2+mProgressTextSize);
        }
        setMeasuredDimension(widthSpec, heightSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null != mCircleDrawable) {
            if (mLight) {
                // The selected state lets a selector drawable show its lit variant; the empty
                // state set clears it.
                mCircleDrawable.setState(new int[]{android.R.attr.state_selected});
            } else {
                mCircleDrawable.setState(new int[]{});
            }
            // The drawable fills a diameter-sized square from the top-left corner.
            mCircleDrawable.setBounds(0, 0, 2 * mRadius, 2 * mRadius);
            mCircleDrawable.draw(canvas);
        }

        if (!TextUtils.isEmpty(mTipText)) {
            mStrings = mTipText.split("\\n");
            mPaint.setColor(mTipTextColor);
            mPaint.setTextSize(mTipTextSize);
            mPaint.getTextBounds("中", 0, 1, mTextRect);
            int textHeight = mTextRect.height();
            int len = 0;

            for (int i = 0; i < mStrings.length; i++) {
                // Lines of only whitespace are neither counted nor drawn. An empty line, as from
                // two newlines in a row, does not match the pattern and still takes a line.
                if (!mStrings[i].matches("^\\s+$")) {
                    len++;
                }
            }
            // Starts the baselines so the block is centered on the circle; with radius 50, 2 lines
            // and textHeight 20 it starts at 30, giving baselines 50 and 70.
            int baseHeight = mRadius - (len * textHeight) / 2;

            for (int i = 0; i < mStrings.length; i++) {
                String text = mStrings[i];
                if (!text.matches("^\\s+$")) {//跳过空白行
                    mPaint.getTextBounds(text, 0, text.length(), mTextRect);
                    // Each line is centered on the measured width.
                    int tipX = (getMeasuredWidth() - mTextRect.width()) / 2;
                    baseHeight += textHeight;
                    int tipY = baseHeight;
                    canvas.drawText(mStrings[i], tipX, tipY, mPaint);
                }
            }
        }

        if (!TextUtils.isEmpty(mProgressText)) {
            mPaint.setColor(mProgressTextColor);
            mPaint.setTextSize(mProgressTextSize);
            mPaint.getTextBounds(mProgressText, 0, mProgressText.length(), mTextRect);
            // Baseline sits below the circle: diameter, 2px gap, then the text height.
            int tipY = mRadius * 2 + 2 + mTextRect.height();
            // Centered on the circle's center at x = mRadius.
            canvas.drawText(mProgressText, mRadius - (mTextRect.width() / 2), tipY, mPaint);
        }
    }

    /**
     * The tip text and its size also request a new layout, as the size depends on them. The other
     * setters only invalidate, so the size stays as it is until the next measure.
     */
    public void setTipText(String tipText) {
        mTipText = tipText;
        requestLayout();
        invalidate();
    }

    public void setTipTextColor(int color) {
        this.mTipTextColor = color;
        invalidate();
    }

    public void setTipTextSize(int size) {
        this.mTipTextSize = size;
        requestLayout();
        invalidate();
    }

    public void setProgressText(String progressText) {
        this.mProgressText = progressText;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        this.mProgressTextColor = color;
        invalidate();
    }

    public void setProgressTextSize(int size) {
        this.mProgressTextSize = size;
        invalidate();
    }


    public void setRadius(int radius) {
        this.mRadius = radius;
        invalidate();
    }

    public void setCircleDrawable(@DrawableRes int drawableId) {
        this.mCircleDrawable = ContextCompat.getDrawable(getContext(), drawableId);
        invalidate();
    }

    public void setLight(boolean light) {
        this.mLight = light;
        invalidate();
    }
}
