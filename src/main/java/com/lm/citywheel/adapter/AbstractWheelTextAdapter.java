/*
 * Subclasses give the item count and each item's text, and getItem and getEmptyItem reuse or build
 * a view and set its text. A view is a centered plain TextView when no layout id is set. Otherwise
 * it is the inflated layout, whose TextView is the root or the child with the text id.
 */
package com.lm.citywheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Wheel adapter of text items, from a layout or plain TextViews. */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    /**
     * 0 is never a valid Android resource id, so it marks "no layout" and "no text id".
     */
    private static final int NO_RESOURCE = 0;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * In sp, as TextView.setTextSize takes it; applied only to plain TextViews when they are
     * built, so later changes leave existing views alone.
     */
    private int textSize = 18;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this(context, NO_RESOURCE, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0 to count minus one gives null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView : newView(parent);
        TextView text = textView(view);
        if (text != null) {
            CharSequence value = getItemText(index);
            text.setText(value == null ? "" : value);
        }
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(parent);
        TextView text = textView(view);
        if (text != null) {
            text.setText("");
        }
        return view;
    }

    private View newView(ViewGroup parent) {
        if (itemResourceId == NO_RESOURCE) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(textSize);
            // 8dp padding, truncated: at density 2.75 this is 22 pixels.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            return view;
        }
        return inflater.inflate(itemResourceId, parent, false);
    }

    private TextView textView(View view) {
        // With no text id the root must itself be a TextView; otherwise no text is set.
        if (itemTextResourceId == NO_RESOURCE) {
            return view instanceof TextView ? (TextView) view : null;
        }
        // If no child has the id, the result is null and the text is skipped.
        return (TextView) view.findViewById(itemTextResourceId);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // remove drops one occurrence and add keeps duplicates, so an observer added twice is
        // still registered once after one removal.
        observers.remove(observer);
    }
}
