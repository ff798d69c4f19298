/*
 * Lists sort options as a vlayout section, one row per pair, showing the pair's first string. One
 * row at most is marked activated, tracked by activatedPosition, where -1 means none. Tapping a
 * row reports its pair to the ClickSort listener and toggles that row on or off.
 */
package com.lanvavio.car8891.optimization.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.List;

public class SortSubAdapter extends DelegateAdapter.Adapter<SortSubAdapter.SortViewHolder> {
    private LayoutInflater inflater;
    private List<Pair<String, String>> data;
    /**
     * Index into data of the highlighted row, or -1 for none.
     */
    private int activatedPosition = -1;
    private ClickSort clickSort;
    public void setClickSort(ClickSort clickSort) {
        this.clickSort = clickSort;
    }
    /**
     * Does not refresh any view; the new value is seen when rows are next bound.
     */
    public void setActivatedPosition(int activatedPosition) {
        this.activatedPosition = activatedPosition;
    }
    public SortSubAdapter(Context context, List<Pair<String, String>> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_shop_sort_selected, parent, false);
        return new SortViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position) {
        // The inflated layout's root must itself be a TextView.
        TextView textView = (TextView) holder.itemView;
        textView.setText(data.get(position).first);
        // For example with activatedPosition 2, only row 2 is activated; with -1 every row is
        // cleared.
        if(activatedPosition != -1){
            if(position == activatedPosition){
                holder.itemView.setActivated(true);
            }else {
                holder.itemView.setActivated(false);
            }
        }else {
            holder.itemView.setActivated(false);
        }
        // State frozen at bind time; the click handler toggles from this value, not from the
        // view's live state.
        final boolean activated = holder.itemView.isActivated();

        // Clicking toggles the item: an active item is cleared, otherwise it becomes the active one
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener fires before the state changes and gets the same pair whether the
                // row is being turned on or off.
                if(clickSort != null)
                    clickSort.clickSort(data.get(position));
                if(activated) {
                    activatedPosition = -1;
                }else {
                    activatedPosition = position;
                }
                // Only this view is updated; another row that was active keeps its look until it
                // is rebound.
                v.setActivated(!activated);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * Package-private callback receiving the tapped sort pair.
     */
    interface ClickSort {
        void clickSort(Pair<String,String> data);
    }
    static class SortViewHolder extends RecyclerView.ViewHolder{

        /**
         * No cached views, because the root itself is the text view.
         */
        public SortViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
