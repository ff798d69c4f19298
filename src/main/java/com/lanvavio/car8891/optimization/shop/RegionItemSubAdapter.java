/*
 * Shows a list of region pairs as a four-column vlayout grid block, labelling each cell with the
 * pair's first value and tracking one highlighted cell by index. A tap reports the whole pair to
 * the ClickRegion listener, if one is set, then toggles the stored index and the row's activated
 * state. setActivatedPosition lets the owner preselect a cell, which shows on the next bind.
 */
package com.lanvavio.car8891.optimization.shop;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.List;

public class RegionItemSubAdapter extends DelegateAdapter.Adapter<RegionItemSubAdapter.RegionItemViewHolder> {

    private Context context;
    private ClickRegion clickRegion;
    /**
     * Index of the highlighted cell, where -1 means none. It is compared against each bound
     * position, so it only matches anything when it indexes into regions.
     */
    private int activatedPosition = -1;

    public void setClickRegion(ClickRegion clickRegion) {
        this.clickRegion = clickRegion;
    }

    public void setActivatedPosition(int position) {
        activatedPosition = position;
    }

    private List<Pair<String,String>> regions;

    public RegionItemSubAdapter(Context context, List<Pair<String,String>> regions) {
        this.context = context;
        this.regions = regions;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper helper = new GridLayoutHelper(4);
        // 16dp converted to pixels for the current screen, e.g. 48px at density 3.0. The same
        // value is used for both gaps and all four margins.
        int with = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        helper.setVGap(with);
        helper.setHGap(with);
        helper.setMargin(with, with, with, with);
        // With auto-expand off, a last row with fewer than four regions keeps single-column widths
        // instead of stretching across the row.
        helper.setAutoExpand(false);
        return helper;
    }

    @Override
    public RegionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.region_item, parent, false);
        return new RegionItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RegionItemViewHolder holder, final int position) {
        holder.tv.setText(regions.get(position).first);
        // The state is set on both branches because holders are recycled. Without the else, a
        // reused view would keep the previous highlight. The row carries it and passes it to the
        // label, so the caller's dispatchSetActivated(false) on the list clears the label too.
        if (activatedPosition != -1 && position == activatedPosition) {
            holder.itemView.setActivated(true);
        } else {
            holder.itemView.setActivated(false);
        }
        final boolean activated = holder.tv.isActivated();
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the full pair, so callers can use the second value even
                // though only the first is shown.
                if (clickRegion != null)
                    clickRegion.clickRegion(regions.get(position));
                // Toggle: a cell that was highlighted clears the index to -1, and otherwise this
                // position becomes the highlighted one.
                if (activated) {
                    activatedPosition = -1;
                } else {
                    activatedPosition = position;
                }
                holder.itemView.setActivated(!activated);
            }
        });
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    static class RegionItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public RegionItemViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_region);
        }
    }

    interface ClickRegion {
        void clickRegion(Pair<String,String> region);
    }
}
