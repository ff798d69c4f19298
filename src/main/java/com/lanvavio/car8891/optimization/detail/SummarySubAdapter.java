/*
 * Renders the one-row price summary of a detail page in one of three data-bound layouts: the
 * relief layout when reliefTag is set, otherwise the gcj layout when gcj is set, otherwise the
 * standard one. Values from the constructor and the setters are kept in fields and copied into the
 * chosen binding on each bind. The flags pick the layout in onCreateViewHolder and pick the
 * binding again in onBindViewHolder. Set them before the holder is created and leave them
 * unchanged afterwards, because a mismatch reaches one of the holder's null bindings.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ItemAltSummaryBinding;
import com.lanvavio.car8891.databinding.ItemGcjSummaryBinding;
import com.lanvavio.car8891.databinding.ItemSummaryBinding;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.data.entity.PriceCut;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class SummarySubAdapter extends DelegateAdapter.Adapter<SummarySubAdapter.SummaryViewHolder> {

    private LayoutInflater inflater;
    private String title;
    private String subTitle;
    /**
     * Expected to end in one unit character, because the relief branch strips the last character
     * before parsing it.
     */
    private String price;
    private String oldPrice;
    private String actionName;
    private boolean isReal;
    private String reason;
    private boolean lowPrice;
    private ClickSummary clickSummary;
    private ClickWarning clickWarning;
    private ClickStages clickStages;
    private boolean reliefTag;
    /**
     * Raw cost as a whole-number digit string; the relief branch divides it by 10000 to compare it
     * with price.
     */
    private String costPrice;
    /**
     * Promotional text shown in the gcj layout; an empty or null value hides that view.
     */
    private String discount;
    private boolean gcj;
    private View.OnClickListener fBooking;

    public SummarySubAdapter(Context context, String title, String subTitle, String price, String oldPrice,
                             String actionName, String reason, boolean isReal, boolean lowPrice) {
        this.title = title;
        this.subTitle = subTitle;
        this.oldPrice = oldPrice;
        this.price = price;
        this.actionName = actionName;
        this.isReal = isReal;
        this.reason = reason;
        this.lowPrice = lowPrice;
        inflater = LayoutInflater.from(context);
    }

    public void setClickSummary(ClickSummary clickSummary) {
        this.clickSummary = clickSummary;
    }

    public void setClickWarning(ClickWarning clickWarning) {
        this.clickWarning = clickWarning;
    }

    public void setClickStages(ClickStages clickStages) {
        this.clickStages = clickStages;
    }

    /**
     * Takes precedence over gcj when both are true; call this before the holder is created.
     */
    public void setReliefTag(boolean reliefTag) {
        this.reliefTag = reliefTag;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Only consulted when reliefTag is false.
     */
    public void setGcj(boolean gcj) {
        this.gcj = gcj;
    }

    /**
     * Click handler for the gcj layout's booking button; null leaves the button without a
     * listener.
     */
    public void setfBooking(View.OnClickListener fBooking) {
        this.fBooking = fBooking;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The order of these checks must match onBindViewHolder, which fills the binding of the
        // same type.
        if (reliefTag) {
            ItemAltSummaryBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_alt_summary, parent, false);
            return new SummaryViewHolder(binding);
        } else if (gcj) {
            ItemGcjSummaryBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_gcj_summary, parent, false);
            return new SummaryViewHolder(binding);
        } else {
            ItemSummaryBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_summary, parent, false);
            return new SummaryViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {
        if (reliefTag) {
            holder.altBinding.setTitle(title);
            holder.altBinding.setSubTitle(subTitle);
            holder.altBinding.setPrice(price);
            holder.altBinding.setActionName(actionName);
            holder.altBinding.setClickSummary(clickSummary);
            holder.altBinding.setIsReal(isReal);
            holder.altBinding.setLowPrice(lowPrice);
            holder.altBinding.setReason(reason);
            holder.altBinding.setClickWarning(clickWarning);
            // The original price is shown struck through only when a cost price is present; a
            // parse failure is swallowed and leaves the view's text unchanged.
            if (!TextUtils.isEmpty(costPrice)) {
                try {
                    // Converts to ten-thousands with one decimal: costPrice 320000 gives 32.0
                    // followed by 萬.
                    SpannableString spannableString = SpannableString.valueOf(String.format("%.1f萬", (Float.parseFloat(costPrice) / 10000)));
                    spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.altBinding.textOriginalPrice.setText(spannableString);
                } catch (Exception e) {
                }
            }
            // The discount is cost minus price, in ten-thousands. For example, price 30.5萬 gives
            // 30.5 and costPrice 320000 gives 32.0, so the text reads 限時優惠1.5萬.
            try {
                // substring drops the trailing unit character; a null or empty price, or a
                // non-numeric remainder, throws and lands in the catch.
                final float p = Float.parseFloat(price.substring(0, price.length() - 1));
                // Integer.parseInt accepts only a whole-number string, so null or decimal text
                // also throws here.
                final float c = Integer.parseInt(costPrice) / 10000f;
                holder.altBinding.discount.setText("限時優惠" + String.format("%.1f", c - p) + "萬");
            } catch (final Exception e) {
                // Uses INVISIBLE rather than GONE, so the discount view keeps its space in the
                // layout.
                holder.altBinding.discount.setVisibility(View.INVISIBLE);
            }
            // The relief label comes from the shared PandoraBox instance; when it has no price
            // cut, the relief view is left untouched.
            PriceCut priceCut = PandoraBox.getInstance().getPriceCut();
            if (priceCut != null) {
                holder.altBinding.relief.setText(priceCut.getName());
            }

        } else if (gcj) {
            holder.gcjBinding.setTitle(title);
            holder.gcjBinding.setSubTitle(subTitle);
            holder.gcjBinding.setPrice(price);
            // Strike-through is added to the paint's existing flags, keeping the others.
            TextView oldPriceView = holder.itemView.findViewById(R.id.old_price);
            oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            holder.gcjBinding.setOldPrice(oldPrice);
            holder.gcjBinding.setActionName(actionName);
            holder.gcjBinding.setClickSummary(clickSummary);
            holder.gcjBinding.setIsReal(isReal);
            holder.gcjBinding.setLowPrice(lowPrice);
            holder.gcjBinding.setReason(reason);
            holder.gcjBinding.setClickWarning(clickWarning);
            holder.gcjBinding.setClickStages(clickStages);

            // Visibility is set in both branches, so a reused holder never keeps the previous
            // state.
            if (TextUtils.isEmpty(discount)) {
                holder.gcjBinding.special.setVisibility(View.GONE);
            } else {
                holder.gcjBinding.special.setText(discount);
                holder.gcjBinding.special.setVisibility(View.VISIBLE);
            }
            holder.gcjBinding.book.setOnClickListener(fBooking);
        } else {
            holder.binding.setTitle(title);
            holder.binding.setSubTitle(subTitle);
            holder.binding.setPrice(price);
            // Same strike-through as the gcj branch; OR-ing the flag again on a rebind leaves it
            // set once.
            TextView oldPriceView = holder.itemView.findViewById(R.id.old_price);
            oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            holder.binding.setOldPrice(oldPrice);
            holder.binding.setActionName(actionName);
            holder.binding.setClickSummary(clickSummary);
            holder.binding.setIsReal(isReal);
            holder.binding.setLowPrice(lowPrice);
            holder.binding.setReason(reason);
            holder.binding.setClickWarning(clickWarning);
            holder.binding.setClickStages(clickStages);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Exactly one of the three bindings is non-null, depending on which constructor built the
     * holder.
     */
    static class SummaryViewHolder extends RecyclerView.ViewHolder {
        ItemSummaryBinding binding;
        ItemAltSummaryBinding altBinding;
        ItemGcjSummaryBinding gcjBinding;

        public SummaryViewHolder(ItemSummaryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public SummaryViewHolder(ItemAltSummaryBinding binding) {
            super(binding.getRoot());
            this.altBinding = binding;
        }

        public SummaryViewHolder(ItemGcjSummaryBinding binding) {
            super(binding.getRoot());
            this.gcjBinding = binding;
        }
    }
}
