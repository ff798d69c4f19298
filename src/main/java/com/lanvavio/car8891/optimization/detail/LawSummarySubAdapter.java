/*
 * Single-row vlayout adapter that binds a fixed title, subtitle, price and two text lines into a
 * data-bound summary layout, along with the two click handlers. All values come from the
 * constructor and the setters, and nothing changes between binds. When text1 is empty its view is
 * hidden and text2 is centred vertically in its place.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ItemLawSummaryBinding;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

/**
 * <p>
 * 定約摘要內容
 */

public class LawSummarySubAdapter extends DelegateAdapter.Adapter<LawSummarySubAdapter.LawSummaryViewHolder> {
    private LayoutInflater inflater;
    private String title;
    private String subTitle;
    private String price;
    private String text1;
    private String text2;
    private ClickSummary clickSummary;
    private ClickStages clickStages;

    /**
     * The texts are fixed here; listeners given to the setters afterwards reach the layout only on
     * the next bind.
     */
    public LawSummarySubAdapter(Context context, String title, String subTitle, String price, String text1, String text2) {
        this.inflater = LayoutInflater.from(context);
        this.title = title;
        this.subTitle = subTitle;
        this.price = price;
        this.text1 = text1;
        this.text2 = text2;
    }

    public void setClickStages(ClickStages clickStages) {
        this.clickStages = clickStages;
    }

    public void setClickSummary(ClickSummary clickSummary) {
        this.clickSummary = clickSummary;
    }
    
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public LawSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemLawSummaryBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_law_summary, parent, false);
        return new LawSummaryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(LawSummaryViewHolder holder, int position) {
        holder.binding.setTitle(title);
        holder.binding.setSubTitle(subTitle);
        holder.binding.setPrice(price);
        holder.binding.setClickSummary(clickSummary);
        // With no text1, text2 gets a CENTER_VERTICAL rule in its RelativeLayout parent so the
        // single line sits in the middle.
        if (TextUtils.isEmpty(text1)) {
            holder.binding.text1.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.binding.text2.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.binding.text2.setLayoutParams(layoutParams);
        } else {
            holder.binding.text1.setVisibility(View.VISIBLE);
            holder.binding.text1.setText(text1);
        }
        // The binding variables are set as well as the direct view calls above, so the layout
        // expressions see the same text.
        holder.binding.setText1(text1);
        holder.binding.setText2(text2);
        holder.binding.setClickSummary(clickSummary);
        holder.binding.setClickStages(clickStages);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row.
        return 1;
    }

    static class LawSummaryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Generated binding, kept so that onBindViewHolder can reach the views and variables
         * directly.
         */
        ItemLawSummaryBinding binding;

        public LawSummaryViewHolder(ItemLawSummaryBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
