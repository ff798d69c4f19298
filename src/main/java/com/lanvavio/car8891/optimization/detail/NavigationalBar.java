/*
 * A horizontal row of weighted text tabs with an orange bar drawn under the selected tab. addTab
 * appends a label view together with its listener. A tap recolours the old and new tabs, stores
 * the tapped child index, redraws and calls that tab's listener. setTabIndex does the same but
 * calls no listener. index starts at -1, meaning no tab is selected, and onDraw then underlines
 * the first tab.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationalBar extends LinearLayout {
    private Drawable indicatorDrawable;
    private List<String> tabs;
    private List<OnClickTabListener> listeners;
    private int index = -1;

    public NavigationalBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; turning that off lets the indicator be painted.
        setWillNotDraw(false);
        indicatorDrawable = new GradientDrawable();
        ((GradientDrawable) indicatorDrawable).setShape(GradientDrawable.RECTANGLE);
        ((GradientDrawable) indicatorDrawable).setColor(ContextCompat.getColor(getContext(), R.color.orange));
        tabs = new ArrayList<>();
        listeners = new ArrayList<>();
    }

    public void addTab(String text, OnClickTabListener listener) {
        tabs.add(text);
        listeners.add(listener);
        TextView textView = new TextView(getContext());
        // With weight 1 on every tab, the leftover width is split evenly among the tabs.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1F;
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        textView.setText(text);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index != -1) {
                    ((TextView) getChildAt(index)).setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
                }
                ((TextView) v).setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
                // Stored as the child position. The tabs and listeners lists line up with it
                // because each addTab adds one entry to each list and one child.
                index = indexOfChild(v);
                invalidate();
                // Calls the listener captured for this particular tab.
                listener.onClickTab();
            }
        });
        addView(textView);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabs.size() > 0) {
            // The bar is the child's bottom 10 pixels, inset 10 pixels on each side. For a child
            // spanning 80 to 240 with bottom 60, the bounds are left 90, top 50, right 230, bottom
            // 60.
            View child = getChildAt(index == -1 ? 0 : index);
            int left = child.getLeft() + 10;
            int right = child.getRight() - 10;
            int top = child.getBottom() - 10;
            int bottom = child.getBottom();
            indicatorDrawable.setBounds(left, top, right, bottom);
            indicatorDrawable.draw(canvas);
        }
    }

    public void setTabIndex(int index) {
        // Repeating the current index does nothing. The index must be a valid child position,
        // because getChildAt's result is cast and used directly.
        if (index != this.index) {
            if (this.index != -1) {
                ((TextView) getChildAt(this.index)).setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            }
            ((TextView) getChildAt(index)).setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
            this.index = index;
            invalidate();
        }
    }

    interface OnClickTabListener {
        void onClickTab();
    }
}
