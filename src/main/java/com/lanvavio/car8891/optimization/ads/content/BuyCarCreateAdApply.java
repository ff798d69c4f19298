/*
 * Builds the buy-car banner view for a creative. It inflates a fixed layout, fills in the title
 * and button text, and picks one of two colour schemes from the item's style. It returns null
 * instead of a view when the context, the item, its data block or its other block is missing, and
 * it reports that no empty state is needed.
 */
package com.lanvavio.car8891.optimization.ads.content;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.optimization.ads.entity.CreativeItem;
import com.netease.nim.uikit.R;

/**
 * 买车页面创意广告内容生成器
 */
public final class BuyCarCreateAdApply implements AdContentApply {

    @Override
    public View applyAdContent(Context context, CreativeItem creativeItem) {

        if (creativeItem == null || context == null) {
            return null;
        }

        CreativeItem.Data data = creativeItem.getData();
        CreativeItem.Other other = creativeItem.getOther();
        // Both blocks must be present; if either is null, no view is built.
        if (data == null || other == null) {
            return null;
        }

        // With a null parent, the root's layout params from the layout file are not applied until
        // the caller adds the view to a container.
        View view = LayoutInflater.from(context).inflate(2131558787, null);
        TextView tvTitle = view.findViewById(2131364306);
        tvTitle.setText(data.getTitle());

        TextView tvButton = view.findViewById(2131364305);
        tvButton.setText(data.getButtonText());

        ImageView ivIcon = view.findViewById(2131362929);
        // Only the exact style "blue" picks the first scheme; any other value, including null,
        // takes the else branch.
        if (TextUtils.equals(creativeItem.getStyle(), "blue")) {
            view.setBackgroundResource(2131230887);
            ivIcon.setImageResource(2131231409);
            tvButton.setTextColor(ContextCompat.getColor(context, R.color.black));
            tvButton.setBackgroundResource(2131232141);
        } else {
            view.setBackgroundResource(2131230888);
            ivIcon.setImageResource(2131231410);
            tvButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvButton.setBackgroundResource(2131232142);
        }
        return view;
    }

    @Override
    public boolean needEmptyState() {
        // Returns false, unlike the home variant, which returns true.
        return false;
    }
}
