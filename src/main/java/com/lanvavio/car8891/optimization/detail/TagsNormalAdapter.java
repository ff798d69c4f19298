/*
 * Shows one row containing a grid of car tags, in a linear vlayout section. The first bind of a
 * holder fills the grid with a NormalItemAdapter built from the tag list and installs a click
 * listener. Later binds of the same holder find the adapter already set and do nothing, so the
 * grid keeps what it was given at the first bind.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ItemTagsBinding;
import com.lanvavio.car8891.optimization.data.entity.CarInfoEntity;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.netease.nim.uikit.team.ui.TeamInfoGridView;

import java.util.List;

public class TagsNormalAdapter extends DelegateAdapter.Adapter<TagsNormalAdapter.TagsViewHolder> {

    private LayoutInflater inflater;
    private ClickTags clickTags;
    private List<CarInfoEntity.TagBean> tagBeans;
    /**
     * Kept because the grid's item adapter is created at bind time and needs a context.
     */
    private Context context;

    public TagsNormalAdapter(Context context, List<CarInfoEntity.TagBean> tagBeans) {
        this.context = context;
        this.tagBeans = tagBeans;
        inflater = LayoutInflater.from(context);
    }

    public void setClickTags(ClickTags clickTags) {
        this.clickTags = clickTags;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public TagsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemTagsBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_tags, parent, false);
        return new TagsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(TagsViewHolder holder, int position) {
        ItemTagsBinding binding = (ItemTagsBinding) holder.binding;
        TeamInfoGridView gridView = binding.gridView;
        // An adapter already on the grid marks a holder that was set up before, so setup runs at
        // most once per holder.
        if (gridView.getAdapter() == null) {
            binding.setIsReal(false);
            NormalItemAdapter itemAdapter = new NormalItemAdapter(context, tagBeans);
            // A fully transparent selector, so pressed grid items show no highlight.
            gridView.setSelector(new ColorDrawable(0));
            gridView.setAdapter(itemAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (clickTags != null) {
                        clickTags.clickTags();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class TagsViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        TagsViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
