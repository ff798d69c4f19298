/*
 * Builds its whole view tree in code inside a FrameLayout, stacking four children in the order
 * they are added, so later ones draw on top. The expandable list fills the frame, a 24dp letter
 * bar sits at the right edge, a translucent shadow covers both, and a white pop panel two thirds
 * of the screen wide sits on the right. Picking a letter on the bar jumps the list to the matching
 * group. The shadow and panel are always shown and hidden together, start hidden, and hide again
 * when the shadow is tapped. Callers feed the list, the bar and the pop list through the setter
 * methods.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;

import java.util.List;

/** 可展開列表，右側字母索引欄，並可從右側彈出第二級列表 */
public class ExpandableWithPopListView extends FrameLayout {
    private final ExpandableListView mList;
    private final SectionBar mSectionBar;
    private final View mShadow;
    private final LinearLayout mPopLayout;
    private final ImageView mPopIcon;
    private final TextView mPopTitle;
    private final ListView mPopList;

    public ExpandableWithPopListView(Context context) {
        this(context, null);
    }

    public ExpandableWithPopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new ExpandableListView(context);
        // Removes the default expand/collapse arrow drawn beside each group.
        mList.setGroupIndicator(null);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mSectionBar = new SectionBar(context, null);
        // The width converts 24dp to pixels, e.g. 48 px at density 2.0. The bar is centered
        // vertically against the end edge and draws above the list because it is added later.
        addView(mSectionBar, new LayoutParams(dp(24), LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        mSectionBar.setSectionListener(new SectionBar.ISectionSelectListener() {
            @Override
            public void sectionSelected(int position) {
                // A negative position from the bar is ignored, so the list stays where it is.
                if (position >= 0) {
                    mList.setSelectedGroup(position);
                }
            }
        });

        mShadow = new View(context);
        mShadow.setBackgroundColor(0x66000000);
        // Returning true for every event consumes the touch, so while the shadow is visible
        // nothing under it, list or letter bar, receives input; only the finger lifting closes the
        // pop panel.
        mShadow.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setPopVisibility(View.GONE);
                }
                return true;
            }
        });
        addView(mShadow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPopLayout = new LinearLayout(context);
        mPopLayout.setOrientation(LinearLayout.VERTICAL);
        mPopLayout.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dp(12), dp(8), dp(12), dp(8));
        mPopIcon = new ImageView(context);
        header.addView(mPopIcon, new LinearLayout.LayoutParams(dp(36), dp(36)));
        mPopTitle = new TextView(context);
        mPopTitle.setPadding(dp(8), 0, 0, 0);
        header.addView(mPopTitle);
        mPopLayout.addView(header);
        mPopList = new ListView(context);
        mPopLayout.addView(mPopList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // The panel width is computed once from the screen width with integer math, e.g. 1080 px
        // gives 720 px and 1081 px gives 2162 / 3 = 720. It does not follow later size changes of
        // this view.
        addView(mPopLayout, new LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 2 / 3,
                LayoutParams.MATCH_PARENT, Gravity.END));
        // Starts with the panel and the shadow hidden.
        setPopVisibility(View.GONE);
    }

    /**
     * applyDimension returns a float and the cast truncates it, e.g. 36dp at density 1.33 is 47.88
     * and becomes 47 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setExpandableListAdapter(ExpandableListAdapter adapter) {
        mList.setAdapter(adapter);
    }

    /**
     * Needs an adapter set through setExpandableListAdapter first; without one,
     * getExpandableListAdapter returns null and the loop fails. Groups are expanded one by one
     * from index 0.
     */
    public void expandGroupAll() {
        for (int i = 0; i < mList.getExpandableListAdapter().getGroupCount(); i++) {
            mList.expandGroup(i);
        }
    }

    public void setSectionAndIndexer(List<String> sections, SectionIndexer indexer) {
        mSectionBar.setSectionAndIndexer(sections, indexer);
    }

    public void setOnGroupClickListener(ExpandableListView.OnGroupClickListener listener) {
        mList.setOnGroupClickListener(listener);
    }

    public void setOnChildClickListener(ExpandableListView.OnChildClickListener listener) {
        mList.setOnChildClickListener(listener);
    }

    public void setPopListMode(int mode) {
        mPopList.setChoiceMode(mode);
    }

    public void setPopListAdapter(ListAdapter adapter) {
        mPopList.setAdapter(adapter);
    }

    public void setOnPopItemClickListener(AdapterView.OnItemClickListener listener) {
        mPopList.setOnItemClickListener(listener);
    }

    /**
     * Applies the same visibility to the panel and the shadow, so the dim layer never shows
     * without the panel, or the panel without it.
     */
    public void setPopVisibility(int visibility) {
        mPopLayout.setVisibility(visibility);
        mShadow.setVisibility(visibility);
    }

    public void setPopHeader(String imageUrl, String title) {
        ImageLoaderUtil.displayImageGlide(imageUrl, mPopIcon);
        mPopTitle.setText(title);
    }

    /**
     * Works only after setPopListMode has set a choice mode other than none, because AbsListView
     * ignores setItemChecked in CHOICE_MODE_NONE.
     */
    public void setPopChecked(int position) {
        mPopList.setItemChecked(position, true);
    }

    /**
     * clearChoices only resets the stored checked state; requestLayout makes the rows lay out
     * again so they drop their checked look.
     */
    public void clearPopListPosition() {
        mPopList.clearChoices();
        mPopList.requestLayout();
    }
}
