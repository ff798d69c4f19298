/*
 * Single-row vlayout adapter: its one row, inflated from item_jj, opens JJActivity and passes the
 * item id supplied at construction as the "itemId" extra.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

/**
 * <p>
 * 檢舉
 */

public class JJSubAdapter extends DelegateAdapter.Adapter<JJSubAdapter.VH> {
    private LayoutInflater inflater;
    private Context context;
    private String itemId;
    /**
     * The context is kept so the row click can start the activity from it.
     */
    public JJSubAdapter(Context context, String itemId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemId = itemId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(inflater.inflate(R.layout.item_jj, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The listener is set on every bind, so a recycled holder always opens the current item
        // id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, JJActivity.class);
                intent.putExtra("itemId", itemId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the data.
        return 1;
    }

    static class VH extends RecyclerView.ViewHolder {

        public VH(View itemView) {
            super(itemView);
        }
    }
}
