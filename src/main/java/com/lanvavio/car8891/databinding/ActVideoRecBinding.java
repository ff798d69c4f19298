/*
 * Holds final references to a back ImageButton and a RecyclerView list from one layout, set once
 * by a generated subclass through the protected constructor.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActVideoRecBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton back;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;

    protected ActVideoRecBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton back, RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.list = list;
    }

}
