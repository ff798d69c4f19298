/*
 * Holds final references to four views of one layout (a TitleBar, a TextView, a ViewPager and a
 * TabLayout). A generated subclass assigns them once through the protected constructor, and there
 * are no bindable variables.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lanvavio.car8891.optimization.common.widget.TitleBar;
import com.google.android.material.tabs.TabLayout;

public abstract class ActSellerManageBinding extends ViewDataBinding {

    @NonNull
    public final TitleBar bar;
    @NonNull
    public final TextView code;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final TabLayout tabLayout;

    /**
     * Parameters follow field-name order, not layout order, so a subclass must pass each view in
     * that order; the two layout-typed views could not be swapped silently because their types
     * differ.
     */
    protected ActSellerManageBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar bar, TextView code, ViewPager pager, TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bar = bar;
        this.code = code;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

}
