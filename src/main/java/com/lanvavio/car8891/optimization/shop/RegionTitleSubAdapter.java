/*
 * Supplies a one-row vlayout section that shows a fixed title above a block, or collapses to zero
 * height when the title is null or empty.
 */
package com.lanvavio.car8891.optimization.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class RegionTitleSubAdapter extends DelegateAdapter.Adapter<RegionTitleSubAdapter.RegionTitleViewHolder> {

    private LayoutInflater inflater;
    private String title;

    public RegionTitleSubAdapter(Context context, String title) {
        inflater = LayoutInflater.from(context);
        this.title = title;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RegionTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of region_title is cast to TextView when bound, so that layout's root must be a
        // TextView.
        final View view = inflater.inflate(R.layout.region_title, parent, false);
        return new RegionTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RegionTitleViewHolder holder, int position) {
        if (TextUtils.isEmpty(title)) {
            // Setting height to 0 on the existing params hides the header while keeping its single
            // row, so getItemCount can stay at 1.
            holder.itemView.getLayoutParams().height = 0;
        } else {
            ((TextView) holder.itemView).setText(title);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, because the empty-title case is handled by height, not by count.
        return 1;
    }

    static class RegionTitleViewHolder extends RecyclerView.ViewHolder {

        public RegionTitleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
