/*
 * Shows a single "more" button at the end of a vlayout shop list that opens the buy-car screen for
 * one shop. The shop id and the isReal flag are fixed at construction: the click handler passes
 * the id to BuyCarActivity.startActivity, and isReal picks the button's background and text colour
 * on every bind.
 */
package com.lanvavio.car8891.optimization.shop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.buycar.BuyCarActivity;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class ShopSellingMoreAdapter extends DelegateAdapter.Adapter<ShopSellingMoreAdapter.MoreViewHolder> {
    private Context context;
    private String shopId;
    private LayoutInflater inflater;
    private boolean isReal;
    public ShopSellingMoreAdapter(Context context, String shopId,boolean isReal) {
        this.context = context;
        this.shopId = shopId;
        this.inflater = LayoutInflater.from(context);
        this.isReal = isReal;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain linear helper is enough because this section only ever holds the one button row.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public MoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MoreViewHolder(inflater.inflate(R.layout.item_shop_selling_more, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MoreViewHolder holder, int position) {
        // The listener reads the context and shop id stored by the constructor.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyCarActivity.startActivity(context, shopId);
            }
        });

        // With isReal true the button gets a white rounded background and dark brown text;
        // otherwise it gets a gray rounded background and orange text.
        holder.more.setBackgroundResource(isReal ? R.drawable.bg_z8_white_radius_all_20 : R.drawable.bg_gray_radius_15);
        holder.more.setTextColor(Color.parseColor(isReal ? "#765300" : "#F87F15"));
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the shop's data.
        return 1;
    }

    static class MoreViewHolder extends RecyclerView.ViewHolder{
        TextView more;
        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view with id more in item_shop_selling_more must be a TextView, since it is cast
            // on lookup.
            more = itemView.findViewById(R.id.more);
        }
    }
}
