/*
 * Shows credit reviews in a RecyclerView, with one data-bound item layout per ShopCreditEvaBean.
 */
package com.lanvavio.car8891.optimization.shop;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ItemShopCreditEvaBinding;
import com.lanvavio.car8891.optimization.data.entity.ShopCreditEvaBean;

import java.util.List;

public class ShopCreditEvaAdapter extends RecyclerView.Adapter<ShopCreditEvaAdapter.CreditEvaViewHolder> {
    private List<ShopCreditEvaBean> data;
    private LayoutInflater inflater;
    /**
     * Keeps the caller's list itself, not a copy. ShopCreditFragment appends to that list and then
     * notifies, and getItemCount reads its current size.
     */
    public ShopCreditEvaAdapter(List<ShopCreditEvaBean> data) {
        this.data = data;
    }

    static class CreditEvaViewHolder extends RecyclerView.ViewHolder {
        ItemShopCreditEvaBinding binding;
        public CreditEvaViewHolder(@NonNull ItemShopCreditEvaBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    @NonNull
    @Override
    public CreditEvaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for every later
        // holder.
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        return new CreditEvaViewHolder(DataBindingUtil.inflate(inflater, R.layout.item_shop_credit_eva, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CreditEvaViewHolder holder, int position) {
        // Hands the bean to the binding, whose layout expressions fill the item views.
        holder.binding.setCreditEvaBean(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
