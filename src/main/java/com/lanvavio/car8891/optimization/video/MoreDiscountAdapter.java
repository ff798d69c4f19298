package com.lanvavio.car8891.optimization.video;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.data.entity.PriceCut;

class MoreDiscountAdapter extends RecyclerView.Adapter<MoreDiscountAdapter.VH> {

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_item_more_discount, parent, false));
    }

    /**
     * Binding assumes a StaggeredGridLayoutManager because the layout params are cast to its type;
     * full span stretches the single item across all columns.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        holder.itemView.setOnClickListener(v -> {
            Intent cutIntent = new Intent();
            Uri uri;
            PriceCut priceCut = PandoraBox.getInstance().getPriceCut();
            if (priceCut != null && priceCut.getIsActive() == 1) {
                uri = Uri.parse("tc://8891/go/main?tab=buy_car&active=" + priceCut.getActivityKey());
            } else {
                uri = Uri.parse("tc://8891/go/main?tab=buy_car");
            }
            cutIntent.setData(uri);
            holder.itemView.getContext().startActivity(cutIntent);
        });
    }

    @Override
    public int getItemCount() {
        // Always one item, independent of any data.
        return 1;
    }

    static class VH extends RecyclerView.ViewHolder {
        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
