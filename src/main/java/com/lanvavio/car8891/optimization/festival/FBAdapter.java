/*
 * Binds each date-list entry to an item_fb_time row, showing its label and date and marking the
 * row's root view as selected when the entry is flagged as selected.
 */
package com.lanvavio.car8891.optimization.festival;

import androidx.annotation.NonNull;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ItemFbTimeBinding;
import com.lanvavio.car8891.optimization.common.widget.BaseRVAdapter;
import com.lanvavio.car8891.optimization.common.widget.BaseRVVH;
import com.lanvavio.car8891.optimization.data.entity.FBEntity;

class FBAdapter extends BaseRVAdapter<FBEntity.DateListBean, ItemFbTimeBinding> {

    @Override
    public int getItemLayout() {
        return R.layout.item_fb_time;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRVVH<ItemFbTimeBinding> holder, int position) {
        FBEntity.DateListBean listBean = data.get(position);
        holder.binding.dayName.setText(listBean.getLabel());
        holder.binding.day.setText(listBean.getDate());
        // The adapter never changes the flag itself, so the data must be updated and the rows
        // rebound to move the highlight.
        holder.binding.getRoot().setSelected(listBean.isSelected());
    }

}
