package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.common.widget.UnevenLayout;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;

import java.util.List;

/**
 * Frame view for a promotion section. It inflates a layout holding a date label, a more link and a
 * row of coupon views, and is filled through setDate and addCoupons. clickCoupon and clickMore
 * wire taps that open the goods page for a given id and log an analytics event. The view's tag,
 * detail or shop, picks the event category, and any other tag logs nothing.
 */
public class DetailYearView extends FrameLayout {

    private UnevenLayout unevenLayout;
    private TextView more;
    private TextView date;

    public DetailYearView(Context context) {
        this(context, null);
    }

    public DetailYearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching and then added as the only child, so the fields are looked up
        // on the inflated root.
        View view = LayoutInflater.from(context).inflate(R.layout.detail_year_layout, this, false);
        unevenLayout = view.findViewById(R.id.uneven_layout);
        more = view.findViewById(R.id.more);
        date = view.findViewById(R.id.date);
        // Whether the more link shows is read once here; later changes to the flag are not
        // reflected.
        if (PandoraBox.getInstance().isNewcarActive()) {
            more.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }
        addView(view);
    }

    public void clickCoupon(String goodsId) {
        findViewById(R.id.coupons_text).setOnClickListener(v -> {
            GoodsTopActivity.startActivity(getContext(), goodsId);
            if ("detail".equals(getTag())) {
                GaTimeStat.gaEvent("購車節車輛詳情", "領券", null);
            } else if ("shop".equals(getTag())) {
                GaTimeStat.gaEvent("購車節車商詳情", "領券", null);
            }
        });
    }

    public void clickMore(String goodsId) {
        findViewById(R.id.more).setOnClickListener(v -> {
            GoodsTopActivity.startActivity(getContext(), goodsId);
            if ("detail".equals(getTag())) {
                GaTimeStat.gaEvent("購車節車輛詳情", "領券", null);
            } else if ("shop".equals(getTag())) {
                GaTimeStat.gaEvent("購車節車商詳情", "領券", null);
            }
        });
    }

    public void setDate(String dateText) {
        date.setText(dateText);
    }

    public void addCoupons(List<View> views) {
        // Keeps the first child and replaces the rest: with four children it removes three
        // starting at index 1, then appends the new views in order.
        unevenLayout.removeViews(1, unevenLayout.getChildCount() - 1);
        for (View view : views) {
            unevenLayout.addView(view);
        }
    }
}
