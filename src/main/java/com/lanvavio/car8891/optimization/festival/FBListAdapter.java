/*
 * Binds each car in `FBListActivity`'s list: cover image, title, a "date|mileage|tab" subtitle,
 * price, shop name, and the root's selected state when `selected` is 1. Prices containing 萬 get
 * their last character restyled.
 */
package com.lanvavio.car8891.optimization.festival;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ItemFbListBinding;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.widget.BaseRVAdapter;
import com.lanvavio.car8891.optimization.common.widget.BaseRVVH;
import com.lanvavio.car8891.optimization.data.entity.FBResultEntity;

public class FBListAdapter extends BaseRVAdapter<FBResultEntity.AutosBean, ItemFbListBinding> {
    @Override
    public void onBindViewHolder(@NonNull BaseRVVH<ItemFbListBinding> holder, int position) {
        FBResultEntity.AutosBean bean = data.get(position);
        ImageLoaderUtil.displayImage(bean.getImage(), holder.binding.cover);
        holder.binding.title.setText(bean.getItemTitle());
        holder.binding.subTitle.setText(bean.getMakeDate() + "|" + bean.getMile() + "|" + bean.getTab());
        holder.binding.price.setText(convertPrice(bean.getPrice()));
        holder.binding.shop.setText(bean.getShopName());
        holder.binding.getRoot().setSelected(bean.getSelected() == 1);
    }

    /**
     * For a price containing 萬, every character but the last gets 19dp and the last gets bold
     * 11dp; "52.8萬" shows "52.8" large and "萬" small. A null price, or one without 萬, is returned
     * unchanged.
     */
    private CharSequence convertPrice(String price) {
        if (price != null && price.contains("萬")) {
            SpannableString span = new SpannableString(price);
            // The `true` flag makes the size dip-based; the spans cover [0, length-1) and
            // [length-1, length), so together they span the whole text.
            span.setSpan(new AbsoluteSizeSpan(19, true), 0, span.length()-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), span.length()-1, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(11, true), span.length()-1, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return span;
        } else {
            return price;
        }
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_fb_list;
    }
}
