/*
 * Fills a DetailYearView with one promotion's data: the activity time, an optional coupon link, an
 * optional more link and one tag for each rebate entry. It is a one-row section of a
 * DelegateAdapter list, and its view is created in code rather than inflated.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.data.entity.CarDetailJsonEntity;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class YearSubAdapter extends DelegateAdapter.Adapter<YearSubAdapter.YearViewHolder> {
    private Context context;
    private CarDetailJsonEntity.ActiveData activeData;

    public YearSubAdapter(Context context, CarDetailJsonEntity.ActiveData data) {
        activeData = data;
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public YearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DetailYearView detailYearView = new DetailYearView(parent.getContext());
        detailYearView.setTag("detail");
        return new YearViewHolder(detailYearView);
    }

    @Override
    public void onBindViewHolder(YearViewHolder holder, int position) {
        // The coupon link is attached only when the receive URL is non-empty; otherwise nothing is
        // set for it on this bind.
        if (!TextUtils.isEmpty(activeData.getReceiveUrl()))
            holder.view.clickCoupon(activeData.getReceiveUrl());
        holder.view.setDate("活動時間：" + activeData.getActiveTime());
        // The more link depends on global PandoraBox state, not on activeData.
        if (PandoraBox.getInstance().isNewcarActive()) {
            holder.view.clickMore(PandoraBox.getInstance().getLink());
        }
        List<View> tips = new ArrayList<>();
        // The null check runs on every pass; a null rebate list yields an empty tips list, and
        // addCoupons is still called with it.
        for (int i = 0; activeData.getRebeat() != null && i < activeData.getRebeat().size(); i++) {
            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.rectangle_buycar_info_2);
            textView.setPadding(4, 2, 4, 2);
            // Each tip is 12 sp text with 4 by 2 px padding, showing tag and content joined with
            // no separator.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            textView.setTextColor(Color.parseColor("#FFF11313"));
            textView.setText(activeData.getRebeat().get(i).getTag() + activeData.getRebeat().get(i).getContent());
            tips.add(textView);
        }
        holder.view.addCoupons(tips);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class YearViewHolder extends RecyclerView.ViewHolder {
        DetailYearView view;

        public YearViewHolder(View itemView) {
            super(itemView);
            this.view = (DetailYearView) itemView;
        }
    }
}
