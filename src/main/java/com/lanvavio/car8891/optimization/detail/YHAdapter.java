/*
 * Shows a list of strings as one row of small red tag labels laid out by MyUnevenLayout, as a
 * single-item section of a DelegateAdapter list. The constructor keeps the list as given, and
 * every bind rebuilds all the labels from it.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.buycar.MyUnevenLayout;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.List;

class YHAdapter extends DelegateAdapter.Adapter<YHAdapter.VH> {
    private List<String> data;
    private Context context;
    private LayoutInflater inflater;

    public YHAdapter(Context context, List<String> list) {
        this.context = context;
        this.data = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(inflater.inflate(R.layout.item_car_yh, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Clearing first keeps a recycled or rebound holder from showing each label twice.
        holder.unevenLayout.removeAllViews();
        for (String i : data) {
            TextView tv = new TextView(context);
            // setTextSize with no unit is in sp, while setPadding is in raw pixels.
            tv.setTextSize(12);
            tv.setTextColor(Color.parseColor("#F11313"));
            tv.setBackgroundResource(R.drawable.rectangle_buycar_info_2);
            tv.setPadding(10, 2, 10, 2);
            tv.setText(i);
            holder.unevenLayout.addView(tv);
        }

    }

    @Override
    public int getItemCount() {
        // Always one row; position is ignored, and every string goes into that one row.
        return 1;
    }

    static class VH extends RecyclerView.ViewHolder {
        MyUnevenLayout unevenLayout;

        public VH(View itemView) {
            super(itemView);
            unevenLayout = itemView.findViewById(R.id.unevenLayout);
        }
    }
}
