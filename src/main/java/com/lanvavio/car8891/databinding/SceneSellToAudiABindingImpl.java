/*
 * Binds the form layout. A static table maps twenty view ids to slot numbers, mapBindings fills
 * twenty-two slots, and the constructor hands them to the superclass in its parameter order. Only
 * the tip string is bound, and executeBindings writes it as the check box text whenever it changes
 * and on a full pass.
 */
package com.lanvavio.car8891.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lanvavio.car8891.R;

public class SceneSellToAudiABindingImpl extends SceneSellToAudiABinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 0 and 1 are absent from this table because the root layout and the check box are
        // found by their binding tags; every other view is found by id. Slot 12 belongs to
        // editText and slot 13 to textView11, even though they appear here out of order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView7, 2);
        sViewsWithIds.put(R.id.imageView2, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.textView8, 5);
        sViewsWithIds.put(R.id.imageView3, 6);
        sViewsWithIds.put(R.id.view2, 7);
        sViewsWithIds.put(R.id.textView9, 8);
        sViewsWithIds.put(R.id.imageView4, 9);
        sViewsWithIds.put(R.id.view3, 10);
        sViewsWithIds.put(R.id.textView10, 11);
        sViewsWithIds.put(R.id.textView11, 13);
        sViewsWithIds.put(R.id.editText, 12);
        sViewsWithIds.put(R.id.view4, 14);
        sViewsWithIds.put(R.id.button, 15);
        sViewsWithIds.put(R.id.tvYearType, 16);
        sViewsWithIds.put(R.id.tvMakeYear, 17);
        sViewsWithIds.put(R.id.tvRegion, 18);
        sViewsWithIds.put(R.id.yearType, 19);
        sViewsWithIds.put(R.id.makeYear, 20);
        sViewsWithIds.put(R.id.region, 21);
    }

    public SceneSellToAudiABindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the slot count: the two tagged views plus the twenty ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private SceneSellToAudiABindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout; if a slot and its type disagree,
        // construction fails here with a ClassCastException.
        super(bindingComponent, root, 0
                , (Button) bindings[15]
                , (CheckBox) bindings[1]
                , (EditText) bindings[12]
                , (ImageView) bindings[3]
                , (ImageView) bindings[6]
                , (ImageView) bindings[9]
                , (View) bindings[20]
                , (View) bindings[21]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[11]
                , (TextView) bindings[13]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[16]
                , (View) bindings[4]
                , (View) bindings[7]
                , (View) bindings[10]
                , (View) bindings[14]
                , (View) bindings[19]
        );
        // Only the two tagged views have their tags cleared; the views found by id keep whatever
        // tag they already had.
        this.checkBox.setTag(null);
        // this.root is the ConstraintLayout from slot 0, while the bare root on the next line is
        // the constructor's View parameter.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full pass and lies within the 0x3 mask, so the tip is passed to the
            // check box on the first pass even while mTip is still null.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 52 is known; any other id returns false.
        if (52 == variableId) {
            setTip((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTip(@Nullable java.lang.String Tip) {
        this.mTip = Tip;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tip = mTip;

        // Mask 0x3 joins the tip bit and the full-pass bit. After setTip, 0x1 & 0x3 = 0x1, so the
        // text is set; after invalidateAll, 0x2 & 0x3 = 0x2, so it is set as well.
        if ((dirtyFlags & 0x3L) != 0) {

            // The check box is a TextView subclass, so it takes the tip as its label text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, tip);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tip
        flag 1 (0x2L): null
    flag mapping end*/
}
