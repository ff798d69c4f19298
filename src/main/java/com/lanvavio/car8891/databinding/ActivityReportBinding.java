/*
 * Holds references to a report screen's views, passed once through the constructor and kept in
 * public final fields, plus a bindable report view model whose setter a concrete subclass
 * implements.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.optimization.common.widget.TitleBar;
import com.lanvavio.car8891.optimization.report.ReportViewModel;

public abstract class ActivityReportBinding extends ViewDataBinding {
    
    public final ScrollView content;
    public final EditText edit;
    public final EditText editCode;
    public final TextView editContact;
    public final ImageView image;
    public final ImageView imageAdd;
    public final LinearLayout layoutPics;
    public final LinearLayout picker;
    public final ImageView textCode;
    public final TextView textConfirm;
    public final TextView textId;
    public final TextView textPrice;
    public final TextView textReason;
    public final TextView textSeller;
    public final TextView textTime;
    public final TextView textTitle;
    public final TitleBar title;
    /**
     * Protected so that a subclass's setter and bindings can read and replace it; bindable so that
     * a change can be announced by its variable id.
     */
    @Bindable
    protected ReportViewModel mViewModel;

    /**
     * Each view argument is stored unchanged in the field of the same name. The base constructor
     * gets the local field count, which tells it how many observable values the subclass may
     * register.
     */
    protected ActivityReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ScrollView content
        , EditText edit
        , EditText editCode
        , TextView editContact
        , ImageView image
        , ImageView imageAdd
        , LinearLayout layoutPics
        , LinearLayout picker
        , ImageView textCode
        , TextView textConfirm
        , TextView textId
        , TextView textPrice
        , TextView textReason
        , TextView textSeller
        , TextView textTime
        , TextView textTitle
        , TitleBar title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.edit = edit;
        this.editCode = editCode;
        this.editContact = editContact;
        this.image = image;
        this.imageAdd = imageAdd;
        this.layoutPics = layoutPics;
        this.picker = picker;
        this.textCode = textCode;
        this.textConfirm = textConfirm;
        this.textId = textId;
        this.textPrice = textPrice;
        this.textReason = textReason;
        this.textSeller = textSeller;
        this.textTime = textTime;
        this.textTitle = textTitle;
        this.title = title;
    }
    /**
     * The subclass decides which views update and when a rebind is requested after a new view
     * model is set.
     */
    public abstract void setViewModel(ReportViewModel viewModel);

}
