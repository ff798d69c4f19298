/*
 * Builds the home-page creative banner. It uses the same null guards, text filling and
 * blue-or-other styling as the buy-car variant, and adds a brand-and-kind line. When both brand
 * and kind names are present they share one line, and a pre-draw listener splits them onto two
 * lines if the text wraps; otherwise the other block's title is shown instead. Unlike the buy-car
 * variant, it asks for an empty state.
 */
package com.lanvavio.car8891.optimization.ads.content;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.optimization.ads.entity.CreativeItem;
import com.netease.nim.uikit.R;

/**
 * 首頁創意廣告
 */
public final class HomeCreateAdApply implements AdContentApply {

    @Override
    public View applyAdContent(Context context, CreativeItem creativeItem) {
        if (creativeItem == null || context == null) {
            return null;
        }
        CreativeItem.Data data = creativeItem.getData();
        CreativeItem.Other other = creativeItem.getOther();
        if (data == null || other == null) {
            return null;
        }
        View content = LayoutInflater.from(context).inflate(2131558824, null);

        TextView tvTitle = content.findViewById(2131364306);
        tvTitle.setText(data.getTitle());

        //車型
        TextView tvBrandKind = content.findViewById(2131364304);

        // Both names must be non-empty. For example, a brand with an empty kind falls back to
        // other.getTitle().
        boolean hasBrandKind = !TextUtils.isEmpty(other.getBrandName()) && !TextUtils.isEmpty(other.getKindName());

        //設定車型內容
        if (hasBrandKind) {
            tvBrandKind.setText(other.getBrandName() + "  " + other.getKindName());
        } else {
            tvBrandKind.setText(other.getTitle());
        }

        //超過一行時改為品牌與車型分兩行顯示
        if (hasBrandKind) {
            // The line count is only known after layout, so the check runs just before the view
            // draws.
            tvBrandKind.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // When the text wraps, it is replaced by brand and kind separated by a
                    // newline, and the listener removes itself. While the text fits on one line,
                    // the listener stays attached and checks again on each draw. Returning true
                    // lets the frame draw.
                    if (tvBrandKind != null && tvBrandKind.getLineCount() > 1) {
                        tvBrandKind.setText(other.getBrandName() + "\n" + other.getKindName());
                        tvBrandKind.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });
        }

        TextView tvButton = content.findViewById(2131364305);
        tvButton.setText(data.getButtonText());

        ImageView ivIcon = content.findViewById(2131362929);

        //是否藍色風格
        if (TextUtils.equals(creativeItem.getStyle(), "blue")) {
            content.setBackgroundResource(2131230887);
            ivIcon.setImageResource(2131231472);
            // The blue style makes the brand-and-kind text white; other styles give it the fixed
            // colour #D7CCB5.
            tvBrandKind.setTextColor(ContextCompat.getColor(context,
                    R.color.white));
            tvButton.setTextColor(ContextCompat.getColor(context, R.color.black));
            tvButton.setBackgroundResource(2131232141);

        } else {
            content.setBackgroundResource(2131230888);
            ivIcon.setImageResource(2131231473);
            tvBrandKind.setTextColor(Color.parseColor("#D7CCB5"));
            tvButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvButton.setBackgroundResource(2131232142);
        }
        return content;
    }

    @Override
    public boolean needEmptyState() {
        // Returns true, unlike the buy-car variant, which returns false.
        return true;
    }
}
