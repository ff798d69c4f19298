/*
 * Shows a list of car conditions in a two-column grid. Each pair supplies the text as its first
 * value and a has-or-not flag as its second value, and both go straight into the item binding. The
 * list is stored by reference from the constructor, and its size sets the item count, so the
 * caller must notify the adapter after changing it.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.databinding.ItemCarConditionBinding;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.List;

public class CarConditionSubAdapter extends DelegateAdapter.Adapter<CarConditionSubAdapter.CarConditionViewHolder> {

    private LayoutInflater inflater;

    /**
     * first is the label, and second tells the item whether the condition applies.
     */
    private List<Pair<String, Boolean>> conditionList;

    public CarConditionSubAdapter(Context context, List<Pair<String, Boolean>> conditionList) {
        this.inflater = LayoutInflater.from(context);
        this.conditionList = conditionList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        // A fixed two columns, so items fill left then right, row by row.
        return new GridLayoutHelper(2);
    }

    static class CarConditionViewHolder extends RecyclerView.ViewHolder {

        ItemCarConditionBinding binding;

        CarConditionViewHolder(ItemCarConditionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public CarConditionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCarConditionBinding binding = DataBindingUtil.inflate(
                inflater, 2131558791, parent, false);
        return new CarConditionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CarConditionViewHolder holder, int position) {
        // Both values of the pair are handed to the binding, and the layout decides how the flag
        // is shown.
        holder.binding.setText(conditionList.get(position).first);
        holder.binding.setHas(conditionList.get(position).second);
    }

    @Override
    public int getItemCount() {
        return conditionList.size();
    }
}
