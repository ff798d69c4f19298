/*
 * Shows favorite shops as RecyclerView cards, each with an image, name, an optional top-dealer
 * tag, a stock percentage and an on-sale count. The list is held by reference, so the owner can
 * append to it and then notify the view. In edit mode a delete button appears on each row.
 * Pressing it removes the bean from the list, then reports the shop id and position through
 * RemoveRecord so the owner can update the view and its storage. Tapping a row starts an activity
 * for the shop detail URI.
 */
package com.lanvavio.car8891.optimization.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.FavoriteShopBean;

import java.util.List;

public class FavoriteShopAdapter extends RecyclerView.Adapter<FavoriteShopAdapter.FavoriteShopViewHolder> {
    /**
     * This is the caller's own list, not a copy; every change made here or by the owner is seen by
     * both.
     */
    private List<FavoriteShopBean> data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Controls whether the delete buttons are visible; it starts false.
     */
    private boolean edit;
    private RemoveRecord removeRecord;

    /**
     * Called after the adapter has already removed the bean from the list. The adapter sends no
     * notify itself, so the listener must do it.
     */
    interface RemoveRecord {
        void removeRecord(String id, int position);
    }

    public FavoriteShopAdapter(Context context, List<FavoriteShopBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    public void setEdit(boolean edit) {
        // A full rebind happens only when the mode actually changes; setting the same value does
        // nothing.
        if (this.edit != edit) {
            this.edit = edit;
            notifyDataSetChanged();
        }
    }

    public boolean isEdit() {
        return this.edit;
    }

    public void setRemoveRecord(RemoveRecord removeRecord) {
        this.removeRecord = removeRecord;
    }

    @Override
    public FavoriteShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavoriteShopViewHolder(inflater.inflate(R.layout.item_favorite_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(FavoriteShopViewHolder holder, final int position) {
        final FavoriteShopBean bean = data.get(position);
        ImageLoaderUtil.displayImage(bean.getShopImage(), holder.image);
        holder.shop.setText(bean.getShopName());
        // Only beans whose isTopdealer is exactly "1" set the tag text, color and background. Any
        // other value, including null, clears the tag text and background.
        if ("1".equals(bean.getIsTopdealer())) {
            holder.tag.setText("嚴選商家");
            holder.tag.setTextColor(Color.parseColor("#C88C00"));
            holder.tag.setBackgroundResource(R.drawable.shape_shop_tag);
        } else {
            holder.tag.setText("");
            holder.tag.setBackgroundResource(0);
        }
        // Top dealers use the brown text color and every other shop the grey one. Colors are set
        // on each bind, so a recycled row never keeps the previous shop's color.
        holder.textIn.setTextColor("1".equals(bean.getIsTopdealer()) ? Color.parseColor("#765300") : Color.parseColor("#333333"));
        holder.textInNum.setText(bean.getExistsPercent());
        holder.textSelling.setTextColor("1".equals(bean.getIsTopdealer()) ? Color.parseColor("#765300") : Color.parseColor("#333333"));
        // The count is joined straight to the unit, e.g. an on-sale count of 12 shows "12輛".
        holder.textSellingNum.setText(bean.getOnSaleCount() + "輛");

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the position captured when the row was bound. The bean is removed from
                // the shared list before the listener runs.
                data.remove(position);
                if (removeRecord != null) {
                    removeRecord.removeRecord(bean.getShopId(), position);
                }
            }
        });

        // Visibility is reset on every bind, so recycled rows follow the current edit mode.
        if (edit) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("tc://8891/shop/detail?shop_id=" + bean.getShopId()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Views are looked up once per inflated row and reused on every bind.
     */
    static class FavoriteShopViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView shop;
        TextView tag;
        Button delete;
        TextView textIn;
        TextView textInNum;
        TextView textSelling;
        TextView textSellingNum;

        public FavoriteShopViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            shop = (TextView) itemView.findViewById(R.id.shop);
            tag = (TextView) itemView.findViewById(R.id.tag);
            textIn = (TextView) itemView.findViewById(R.id.text_in);
            textInNum = (TextView) itemView.findViewById(R.id.text_in_num);
            textSelling = (TextView) itemView.findViewById(R.id.text_selling);
            textSellingNum = (TextView) itemView.findViewById(R.id.text_selling_num);
            delete = (Button) itemView.findViewById(R.id.delete);
        }
    }
}
