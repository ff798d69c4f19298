/*
 * Builds the new-home binding from an inflated tree that contains an included home_actions layout,
 * and keeps that child binding in step with this one. mapBindings fills eleven slots: the
 * CoordinatorLayout root at 0, a LinearLayout at 1, the child binding at 2 and the id-mapped views
 * at 3 to 10. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to the child, so a pass on this binding also runs the child's pass.
 */
package com.lanvavio.car8891.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.R;

public class FrgNewHomeBindingImpl extends FrgNewHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Inside the view at slot 1, the include tagged home_actions is bound with layout
        // home_actions and its binding is stored in slot 2. The eleven slots here must match the
        // count passed to mapBindings.
        sIncludes.setIncludes(1, new String[] {"home_actions"}, new int[] {2}, new int[] {R.layout.home_actions});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.home_bar, 4);
        sViewsWithIds.put(R.id.ad, 5);
        sViewsWithIds.put(R.id.brands, 6);
        sViewsWithIds.put(R.id.prices, 7);
        sViewsWithIds.put(R.id.image_ad, 8);
        sViewsWithIds.put(R.id.rec_title, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FrgNewHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FrgNewHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lanvavio.car8891.databinding.HomeActionsBinding) bindings[2]
            , (com.lanvavio.car8891.optimization.common.widget.admob.AdmobViewPager) bindings[5]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.lanvavio.car8891.optimization.newhome.ui.BrandConditionView) bindings[6]
            , (com.lanvavio.car8891.optimization.newhome.ui.HomeBar) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (com.lanvavio.car8891.optimization.newhome.ui.PriceConditionView) bindings[7]
            , (com.lanvavio.car8891.optimization.newhome.ui.RecTitleView) bindings[9]
            , (com.lanvavio.car8891.optimization.common.widget.MyBaseHFLayout) bindings[10]
            );
        // Makes this binding the child's container, so the child's rebind requests go through this
        // binding instead of scheduling a pass of their own.
        setContainedBinding(this.actions);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated before this binding's rebind is requested, so the scheduled
        // pass finds both dirty.
        actions.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending here even when this binding's own bit is clear.
        if (actions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding ties the child's passes to the same owner's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        actions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's pass within this one; this binding's own cleared flags need
        // no work.
        executeBindingsOn(actions);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
