/*
 * Declares the contract for an item binding with one located view, expose, and three bindable
 * variables: a ClickYouLike handler, a TextEntity and a YouLikeEntity. Subclasses implement the
 * setters and read these protected fields when they bind.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.optimization.data.entity.TextEntity;
import com.lanvavio.car8891.optimization.data.entity.YouLikeEntity;
import com.lanvavio.car8891.optimization.detail.ClickYouLike;
import com.lanvavio.car8891.optimization.detail.ExposedLayout;

public abstract class ItemYouLikeBinding extends ViewDataBinding {
    @Bindable
    protected ClickYouLike mClickYouLike;
    @Bindable
    protected TextEntity mTextEntity;
    @NonNull
    public final ExposedLayout expose;
    @Bindable
    protected YouLikeEntity mYouLike;
    protected ItemYouLikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ExposedLayout expose) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expose = expose;
    }
    /**
     * Each setter accepts null, so subclasses must handle a missing handler or entity when
     * binding.
     */
    public abstract void setClickYouLike(@Nullable ClickYouLike clickYouLike);

    public abstract void setTextEntity(@Nullable TextEntity textEntity);

    public abstract void setYouLike(@Nullable YouLikeEntity youLike);

}
