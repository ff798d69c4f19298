/*
 * Supplies exactly one row to a vlayout DelegateAdapter: a data-bound item_look_more view that
 * shows a fixed text and carries a LookMore callback. The text comes from the constructor and the
 * callback from setLookMore, and both are pushed into the binding on every bind.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ItemLookMoreBinding;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class LookMoreSubAdapter extends DelegateAdapter.Adapter<LookMoreSubAdapter.LookMoreViewHolder> {

    private final LayoutInflater inflater;
    private String text;
    private LookMore lookMore;

    public LookMoreSubAdapter(Context context, String text) {
        inflater = LayoutInflater.from(context);
        this.text = text;
    }

    /**
     * Takes effect only at the next bind; a row already on screen keeps its old callback until it
     * is rebound.
     */
    public void setLookMore(LookMore lookMore) {
        this.lookMore = lookMore;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Lays the single row out as a plain linear list entry.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public LookMoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemLookMoreBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_look_more, parent, false);
        return new LookMoreViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull LookMoreViewHolder holder, int position) {
        holder.binding.setText(text);
        holder.binding.setLookMore(lookMore);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, so position in onBindViewHolder is always 0 and is ignored.
        return 1;
    }

    static class LookMoreViewHolder extends RecyclerView.ViewHolder {
        ItemLookMoreBinding binding;

        LookMoreViewHolder(ItemLookMoreBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }
}
