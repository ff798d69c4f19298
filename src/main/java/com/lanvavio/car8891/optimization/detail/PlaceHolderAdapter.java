/*
 * Supplies one full-height text row for a vlayout DelegateAdapter, showing a fixed string in a
 * linear layout section. The holder is created at the parent's current height and marked
 * non-recyclable, and every bind just writes the stored text into it.
 */
package com.lanvavio.car8891.optimization.detail;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class PlaceHolderAdapter extends DelegateAdapter.Adapter<PlaceHolderAdapter.PlaceViewHolder> {

    private String text;

    public PlaceHolderAdapter(String text) {
        this.text = text;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Height is taken from the parent once, at creation; a parent not yet laid out reports 0,
        // which gives a zero-height row.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight()));
        textView.setTextColor(Color.parseColor("black"));
        textView.setTextSize(26);
        PlaceViewHolder placeViewHolder = new PlaceViewHolder(textView);
        // Marked non-recyclable, so the RecyclerView discards this holder instead of reusing it.
        placeViewHolder.setIsRecyclable(false);
        return placeViewHolder;
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(text);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    static class PlaceViewHolder extends RecyclerView.ViewHolder {

        public PlaceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
