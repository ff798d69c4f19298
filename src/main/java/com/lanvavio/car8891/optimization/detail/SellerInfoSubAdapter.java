/*
 * Shows a single seller-information row through data binding, in a linear vlayout section. The
 * entity and the five click callbacks are held as fields and pushed into the binding on each bind,
 * so a callback set after a bind takes effect only at the next bind. The line view has two looks,
 * chosen by whether the seller has a line id.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ItemSellerInfoBinding;
import com.lanvavio.car8891.optimization.data.entity.SellerInfoEntity;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class SellerInfoSubAdapter extends DelegateAdapter.Adapter<SellerInfoSubAdapter.SellerInfoViewHolder> {

    private LayoutInflater inflater;
    private ClickMap clickMap;
    private ClickShop clickShop;
    /**
     * Must be non-null, because onBindViewHolder reads its line id without a check.
     */
    private SellerInfoEntity sellerInfo;
    private ClickLine clickLine;
    private Call clickCall;
    private ClickEmail clickEmail;

    public SellerInfoSubAdapter(Context context, SellerInfoEntity sellerInfo) {
        inflater = LayoutInflater.from(context);
        this.sellerInfo = sellerInfo;
    }

    public void setClickShop(ClickShop clickShop) {
        this.clickShop = clickShop;
    }

    public void setClickMap(ClickMap clickMap) {
        this.clickMap = clickMap;
    }

    public void setClickLine(ClickLine clickLine) {
        this.clickLine = clickLine;
    }

    public void setClickCall(Call clickCall) {
        this.clickCall = clickCall;
    }

    public void setClickEmail(ClickEmail clickEmail) {
        this.clickEmail = clickEmail;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public SellerInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToParent false, because the RecyclerView adds the root view itself.
        ItemSellerInfoBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_seller_info, parent, false);
        return new SellerInfoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(SellerInfoViewHolder holder, int position) {
        holder.binding.setSellerInfo(sellerInfo);
        holder.binding.setClickShop(clickShop);
        holder.binding.setClickMap(clickMap);
        holder.binding.setClickLine(clickLine);
        holder.binding.setClickEmail(clickEmail);
        holder.binding.setCall(clickCall);
        // TextUtils.isEmpty treats both null and zero-length ids as empty, so either one falls to
        // the plain-text branch.
        if (!TextUtils.isEmpty(sellerInfo.getLineId())) {
            holder.binding.line.setActivated(true);
        } else {
            // Without a line id, the view is deactivated and restyled as left-aligned 13sp text
            // showing the seller's line value, with its background removed.
            holder.binding.line.setActivated(false);
            holder.binding.line.setText(sellerInfo.getLine());
            holder.binding.line.setBackground(null);
            holder.binding.line.setTextColor(0xFF4A90E2);
            holder.binding.line.setTextSize(13);
            holder.binding.line.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, because the seller section has no per-position data.
        return 1;
    }

    /**
     * Holds the generated binding so that bind can reach the layout's variables and the line view.
     */
    static class SellerInfoViewHolder extends RecyclerView.ViewHolder {
        ItemSellerInfoBinding binding;

        SellerInfoViewHolder(ItemSellerInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
