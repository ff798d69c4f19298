/*
 * Holds references to two PiccoloLayout views, image and text, which a subclass supplies after
 * locating them; no variables are declared.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lm.piccolo.view.PiccoloLayout;

public abstract class ItemVideoLoadBinding extends ViewDataBinding {
    @NonNull
    public final PiccoloLayout image;
    @NonNull
    public final PiccoloLayout text;
    protected ItemVideoLoadBinding(Object _bindingComponent, View _root, int _localFieldCount,
        PiccoloLayout image, PiccoloLayout text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.text = text;
    }
}
