/*
 * Supplies a single divider row to a vlayout DelegateAdapter, laid out by a LinearLayoutHelper.
 * The row is inflated from item_divider and never bound, since onBindViewHolder does nothing.
 */
package com.lanvavio.car8891.optimization.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.R;

public class DividerAdapter extends DelegateAdapter.Adapter<DividerAdapter.VH> {
    private LayoutInflater inflater;

    public DividerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(inflater.inflate(R.layout.item_divider, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Exactly one divider per adapter; a second divider needs a second instance.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type 4 keeps divider holders apart from other section types, such as the
        // label adapter's 2.
        return 4;
    }

    static class VH extends RecyclerView.ViewHolder {

        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
