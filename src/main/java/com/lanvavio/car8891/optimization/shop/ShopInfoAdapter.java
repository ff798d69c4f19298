/*
 * Renders a list of text lines, some of which may carry clickable spans, as one vlayout row. Each
 * time the row binds, its LinearLayout is rebuilt with one TextView per entry.
 */
package com.lanvavio.car8891.optimization.shop;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.List;

public class ShopInfoAdapter extends DelegateAdapter.Adapter<ShopInfoAdapter.InfoViewHolder> {

    private Context context;
    /**
     * Each entry becomes one TextView; an empty list yields an empty row.
     */
    private List<CharSequence> list;
    private LayoutInflater inflater;

    public ShopInfoAdapter(Context context, List<CharSequence> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoViewHolder(inflater.inflate(R.layout.item_shop_info, parent, false));
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        // Records whether a TextView has already been added, so every line after the first gets a
        // top margin and the first sits flush.
        boolean index = false;
        // Clearing first stops a rebind from stacking a second copy of the lines under the first.
        holder.linearLayout.removeAllViews();
        for (CharSequence item : list) {
            TextView textView = new TextView(context);
            textView.setTextColor(Color.parseColor("#1B1B1B"));
            textView.setTextSize(13);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (index) {
                // 8dp converted to pixels for this screen; for example, at density 2.0 this is
                // 16px.
                params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                        context.getResources().getDisplayMetrics());
            }
            textView.setLayoutParams(params);
            holder.linearLayout.addView(textView);
            // Without LinkMovementMethod, ClickableSpan entries in the text would not respond to
            // taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(item);
            index = true;
        }
    }

    @Override
    public int getItemCount() {
        // All lines live inside one item, so the list always has exactly one row.
        return 1;
    }

    static class InfoViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;

        public InfoViewHolder(View itemView) {
            super(itemView);
            // The inflated item root must itself be a LinearLayout, or this cast throws.
            linearLayout = (LinearLayout) itemView;
        }
    }
}
