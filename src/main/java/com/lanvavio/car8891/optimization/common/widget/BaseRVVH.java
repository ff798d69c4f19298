/*
 * Row holder that binds its item view with data binding once and exposes the binding for the
 * adapter to fill.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRVVH<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public T binding;

    public BaseRVVH(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }
}
