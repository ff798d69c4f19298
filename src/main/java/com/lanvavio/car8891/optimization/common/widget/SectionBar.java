/*
 * Draws a vertical column of section labels and reports the list position for the section the user
 * touches or drags over. setSectionAndIndexer supplies the labels and the SectionIndexer; drawing
 * waits until both are set, and touch handling reads both. Under an at-most height the bar sizes
 * itself to fit every label with 10px between them. A touch is mapped to a section by splitting
 * the content height evenly among the sections, and the listener gets the indexer's position for
 * that section.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;

import com.lanvavio.car8891.R;

import java.util.List;

/**
 * 字母栏
 */
public class SectionBar extends View {

    private Paint mTextPaint;
    private List<String> mSectionList;
    private SectionIndexer mSectionIndexer;
    private Rect mTextRect;
    private int mOldIndexPosition;
    private ISectionSelectListener mListener;

    public interface ISectionSelectListener {
        void sectionSelected(int position);
    }

    public SectionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint = new Paint();
        // 11dp label size; the same value sets the row height in both measuring and drawing.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, context.getResources().getDisplayMetrics());
        Typeface typeface = Typeface.create("Arial", Typeface.BOLD);
        mTextPaint.setTypeface(typeface);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(context.getResources().getColor(R.color.lineWarmGray));

        mTextRect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mSectionList != null) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (heightMode == MeasureSpec.AT_MOST) {
                final int size = mSectionList.size();
                // Label heights plus 10px gaps plus padding: 26 labels at 11px give 286 + 250 =
                // 536px before padding.
                int height = getPaddingTop() + getPaddingBottom() + (int) mTextPaint.getTextSize()*size + (size-1)*10;
                int heightSpec;
                int resolveSizeAndState = resolveSizeAndState(height, heightMeasureSpec, 0);
                // If that height fits within the parent's limit it is used exactly; otherwise the
                // parent's at-most spec is passed on.
                if ((resolveSizeAndState & View.MEASURED_STATE_TOO_SMALL) == 0) {
                    heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                } else {
                    heightSpec = heightMeasureSpec;
                }
                super.onMeasure(widthMeasureSpec, heightSpec);
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSectionList == null || mSectionIndexer == null)
            return;

        int width = getMeasuredWidth();
        // Baselines start one text size below the top padding and step by the text size plus 10,
        // as in onMeasure; a null label is skipped and takes no space.
        int yPosition = getPaddingTop() + (int) mTextPaint.getTextSize();
        String mSectionText;
        for (int i = 0; i < mSectionList.size(); i++) {
            mSectionText = mSectionList.get(i);
            if (mSectionText != null) {
                mTextPaint.getTextBounds(mSectionText, 0, mSectionText.length(), mTextRect);
                // Centres each label using its measured text bounds.
                float x = (width / 2 - mTextRect.width() / 2);
                canvas.drawText(mSectionText, x, yPosition, mTextPaint);
                yPosition += mTextPaint.getTextSize() + 10;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mOldIndexPosition = -1;
            case MotionEvent.ACTION_MOVE:
                int indexPosition = getIndexPosition(event.getY());
                // Each section is reported once until the finger reaches another.
                // A down resets mOldIndexPosition, so each touch reports its first section.
                if (indexPosition != mOldIndexPosition) {
                    mOldIndexPosition = indexPosition;
                    if (mListener != null) {
                        mListener.sectionSelected(mSectionIndexer.getPositionForSection(indexPosition));
                    }
                }
                break;
            default:
                break;
        }
        // Consumes every event so the moves of the same gesture keep arriving; up and cancel do
        // nothing.
        return true;
    }

    public void setSectionAndIndexer(List<String> sections, SectionIndexer sectionIndexer) {
        mSectionList = sections;
        mSectionIndexer = sectionIndexer;
        // Requests a new layout so onMeasure can size the bar to the new label count.
        requestLayout();
    }

    public void setSectionListener(ISectionSelectListener listener) {
        mListener = listener;
    }

    private int getIndexPosition(float yPosition) {
        // The content height is split evenly: with 260px and 26 sections each is 10px, so a touch
        // 95px below the top padding gives floor(9.5) = 9. Touches above or below the bar are
        // clamped to the first or last section.
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int itemHeight = height / mSectionList.size();
        int index = (int) Math.floor((yPosition - getPaddingTop()) / itemHeight);
        if (index < 0) {
            index = 0;
        } else if (index >= mSectionList.size()) {
            index = mSectionList.size() - 1;
        }
        return index;
    }
}
