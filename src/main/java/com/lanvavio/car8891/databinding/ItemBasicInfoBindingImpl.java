/*
 * Binds one BasicInfoEntity to an image, a name view with a drawable and a display text view.
 * setBasicInfo stores the entity and sets bit 0x1, and invalidateAll sets bit 0x2. When either bit
 * is set, executeBindings reads the entity's getters once and pushes the results through two
 * DetailBindingAdapters methods and the standard text adapter. All four views come from layout
 * tags, so no id table is needed.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemBasicInfoBindingImpl extends ItemBasicInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // A null table means mapBindings fills slots only from the layout's binding tags: 0 for
        // the root, 1 for nameTv, 2 for image and 3 for the display text.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemBasicInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, one per tagged view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemBasicInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.image.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.nameTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and 0x1 belongs to basicInfo; the only mask used,
                // 0x3, covers both.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 matches setBasicInfo's notifyPropertyChanged(2); any other id returns false.
        if (2 == variableId) {
            setBasicInfo((com.lanvavio.car8891.optimization.data.entity.BasicInfoEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBasicInfo(@Nullable com.lanvavio.car8891.optimization.data.entity.BasicInfoEntity BasicInfo) {
        this.mBasicInfo = BasicInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock so a setBasicInfo call during this pass
        // marks the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.lanvavio.car8891.optimization.data.entity.BasicInfoEntity basicInfo = mBasicInfo;
        java.lang.String basicInfoGetNameDrawable = null;
        java.lang.String basicInfoGetSubName = null;
        java.lang.String basicInfoName = null;
        java.lang.String basicInfoGetDrawable = null;
        boolean basicInfoNameStringEmpty = false;
        java.lang.String basicInfoDisplayName = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null entity leaves all four strings null, so the views are still updated, with
            // null values, rather than skipped.
            if(basicInfo != null) {
                // read basicInfo.nameDrawable
                basicInfoGetNameDrawable = basicInfo.getNameDrawable();
                // read basicInfo.subName
                basicInfoGetSubName = basicInfo.getSubName();
                // read basicInfo.name
                basicInfoName = basicInfo.getName();
                // read basicInfo.drawable
                basicInfoGetDrawable = basicInfo.getDrawable();
            }


            // read TextUtils.isEmpty(basicInfo.name)
            basicInfoNameStringEmpty = android.text.TextUtils.isEmpty(basicInfoName);
            // Example: name "" with subName "X" makes isEmpty true, so the display text shows "X";
            // name "A" shows "A". A null name also counts as empty.
            if((dirtyFlags & 0x3L) != 0) {
                if(basicInfoNameStringEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read TextUtils.isEmpty(basicInfo.name) ? basicInfo.subName : basicInfo.name
            basicInfoDisplayName = ((basicInfoNameStringEmpty) ? (basicInfoGetSubName) : (basicInfoName));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The image gets the entity's drawable string and nameTv gets subName with
            // nameDrawable; only the display view uses the empty-name fallback.
            com.lanvavio.car8891.optimization.detail.DetailBindingAdapters.loadBasicImage(this.image, basicInfoGetDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, basicInfoDisplayName);
            com.lanvavio.car8891.optimization.detail.DetailBindingAdapters.textWithDrawable(this.nameTv, basicInfoGetSubName, basicInfoGetNameDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
