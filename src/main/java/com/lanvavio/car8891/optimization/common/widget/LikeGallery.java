/*
 * RecyclerView fixed at construction to a horizontal, non-reversed LinearLayoutManager. Thin
 * wrappers refresh the adapter and report the visible positions and the attached children.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** 橫向滾動的圖片列表 */
public class LikeGallery extends RecyclerView {
    private final LinearLayoutManager mLayoutManager;

    public LikeGallery(Context context) {
        this(context, null);
    }

    public LikeGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
    }

    public void notifyDataChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * These are adapter positions from the layout manager, or RecyclerView.NO_POSITION (-1) when
     * nothing is visible.
     */
    public int findFirstVisiblePosition() {
        return mLayoutManager.findFirstVisibleItemPosition();
    }

    public int findLastVisiblePosition() {
        return mLayoutManager.findLastVisibleItemPosition();
    }

    /**
     * The index counts currently attached child views from 0, not adapter positions, so index 0 is
     * no longer item 0 once the list has scrolled.
     */
    public View getLikeGalleryChildAt(int index) {
        return getChildAt(index);
    }

    public int getLikeGalleryChildCount() {
        return getChildCount();
    }
}
