/*
 * Draws a vertical picker by asking the adapter for a fresh view for each index around the current
 * item and painting each one into the canvas at a vertical offset, with two lines framing the
 * centre row. Touch drags add up in a pixel offset, and scrollBy turns each whole item height of
 * it into a step of the current item through setCurrentItem. setCurrentItem clamps the index and
 * tells every registered listener the old and new index. Item views are never added as children,
 * and the item height is measured once and cached until a new adapter is set.
 */
package com.lm.citywheel.wheelcity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lm.citywheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/** Vertical picker wheel; reports every change of the current item. */
public class WheelView extends View {
    /**
     * Used when setVisibleItems gets zero or a negative count.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    /**
     * While this is null, measuring uses a fallback height, drawing paints nothing and touches are
     * not consumed.
     */
    private WheelViewAdapter mAdapter;
    /**
     * Starts at 0 and is kept within 0 to count-1 by setCurrentItem.
     */
    private int mCurrentItem;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Duplicates are kept, so a listener added twice is called twice per change.
     */
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    /**
     * Never attached to the view tree; it is only passed to the adapter as the parent of the items
     * it builds.
     */
    private final LinearLayout mItemsLayout;
    private final Paint mLinePaint = new Paint();
    /**
     * Item height in pixels; 0 means not measured yet.
     */
    private int mItemHeight;
    private float mLastY;
    /**
     * Pixels the rows are dragged from their rest position; a positive value moves them down.
     */
    private float mOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(2);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count > 0 ? count : DEFAULT_VISIBLE_ITEMS;
        requestLayout();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        // Clearing the cache makes itemHeight() measure the new adapter's empty item, and any
        // leftover drag offset is dropped.
        mItemHeight = 0;
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        // With no adapter or no items the call is ignored and mCurrentItem keeps its value.
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // With 10 items, 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            // Iterates a copy, so a listener that adds a listener during the callback does not
            // cause a ConcurrentModificationException.
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int itemHeight() {
        if (mItemHeight == 0 && mAdapter != null) {
            View item = mAdapter.getEmptyItem(null, mItemsLayout);
            if (item != null) {
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mItemHeight = item.getMeasuredHeight();
            }
        }
        // Falls back to 40 dp (120 px at density 3) without caching it, so measuring is tried
        // again on the next call.
        return mItemHeight > 0 ? mItemHeight : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the visible rows times the item height plus vertical padding, e.g. 5 × 120 =
        // 600 px, then lets resolveSize fit it to the parent's limit.
        int height = resolveSize(itemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null) {
            return;
        }
        int width = getWidth();
        int itemHeight = itemHeight();
        float center = getHeight() / 2f;
        // One extra row on each side, so with 5 visible items indices current-3 to current+3 are
        // drawn and rows sliding in during a drag are already painted.
        int half = mVisibleItems / 2 + 1;
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            // Indices below 0 or past the end are requested too; the adapter decides, and a null
            // result is skipped.
            View item = mAdapter.getItem(i, null, mItemsLayout);
            if (item == null) {
                continue;
            }
            // The item has no parent layout pass, so it is sized to the wheel's width and one item
            // height by hand before drawing.
            item.setLayoutParams(new ViewGroup.LayoutParams(width, itemHeight));
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, itemHeight);
            canvas.save();
            // Row top is centre minus half an item plus its distance from the current item plus
            // the drag: height 600, item 120, one row below gives 300 - 60 + 120 = 360.
            canvas.translate(0, center - itemHeight / 2f + (i - mCurrentItem) * itemHeight + mOffset);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, center - itemHeight / 2f, width, center - itemHeight / 2f, mLinePaint);
        canvas.drawLine(0, center + itemHeight / 2f, width, center + itemHeight / 2f, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Keeps a scrolling parent from taking over the following move events.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - mLastY);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the partial drag is dropped and the rows jump back to rest around the
                // current item, without animation.
                mOffset = 0;
                invalidate();
                break;
        }
        return true;
    }

    private void scrollBy(float dy) {
        int itemHeight = itemHeight();
        mOffset += dy;
        // The cast truncates toward zero: 250 px with 120 px items gives 2 steps, and -130 px
        // gives -1.
        int steps = (int) (mOffset / itemHeight);
        int target = Math.max(0, Math.min(mAdapter.getItemsCount() - 1, mCurrentItem - steps));
        // Removes only the items actually moved: current 5 and offset 250 give target 3 and a
        // remainder of 10; current 1 clamps to 0, leaving 130.
        mOffset -= (mCurrentItem - target) * itemHeight;
        setCurrentItem(target);
        // At either end the remainder is discarded, so the rows cannot be pulled past the first or
        // last item.
        if ((target == 0 && mOffset > 0) || (target == mAdapter.getItemsCount() - 1 && mOffset < 0)) {
            mOffset = 0;
        }
        invalidate();
    }
}
