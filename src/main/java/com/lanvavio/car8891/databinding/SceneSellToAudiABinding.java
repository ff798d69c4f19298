/*
 * Declares the views of a form layout: text labels, three image views, divider views, an edit
 * text, a check box, a button and three selectable row views, plus one bindable tip string. The
 * concrete binding looks the views up and passes them to this constructor, which only stores each
 * one. The tip is the only value set through a setter.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class SceneSellToAudiABinding extends ViewDataBinding {
    @NonNull
    public final Button button;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final EditText editText;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final View makeYear;
    @NonNull
    public final View region;
    /**
     * This public field holds the layout's ConstraintLayout and is filled from its own constructor
     * argument, separate from the _root passed to the superclass.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TextView tvMakeYear;
    @NonNull
    public final TextView tvRegion;
    @NonNull
    public final TextView tvYearType;
    @NonNull
    public final View view;
    @NonNull
    public final View view2;
    @NonNull
    public final View view3;
    @NonNull
    public final View view4;
    @NonNull
    public final View yearType;
    /**
     * This is the one bound value; the implementation shows it as the check box text.
     */
    @Bindable
    protected String mTip;

    /**
     * The parameter order must match the order in which the subclass passes its views; the four
     * parameters with leading underscores fill view, view2, view3 and view4.
     */
    protected SceneSellToAudiABinding(Object _bindingComponent, View _root, int _localFieldCount, Button button, CheckBox checkBox, EditText editText, ImageView imageView2, ImageView imageView3, ImageView imageView4, View makeYear, View region, ConstraintLayout root, TextView textView10, TextView textView11, TextView textView7, TextView textView8, TextView textView9, TextView tvMakeYear, TextView tvRegion, TextView tvYearType, View _view, View _view2, View _view3, View _view4, View yearType
    ) {
        // _localFieldCount is passed straight through, and this class declares no observed fields
        // of its own.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.checkBox = checkBox;
        this.editText = editText;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.makeYear = makeYear;
        this.region = region;
        this.root = root;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.tvMakeYear = tvMakeYear;
        this.tvRegion = tvRegion;
        this.tvYearType = tvYearType;
        this.view = _view;
        this.view2 = _view2;
        this.view3 = _view3;
        this.view4 = _view4;
        this.yearType = yearType;
    }

    public abstract void setTip(@Nullable java.lang.String Tip);

}
