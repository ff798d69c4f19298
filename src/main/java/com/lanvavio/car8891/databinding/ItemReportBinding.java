/*
 * Binding base for the item_report layout, holding seven TextViews and a ReportItemViewModel
 * variable. Unlike the item_rec bindings, this one declares a data variable. Callers pass the
 * model to the abstract setViewModel, which a concrete subclass implements. Inflation goes through
 * the static inflate methods, or through bind for a view already inflated from item_report.
 */
package com.lanvavio.car8891.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.report.ReportItemViewModel;

public abstract class ItemReportBinding extends ViewDataBinding {
  @NonNull
  public final TextView textAgree;

  @NonNull
  public final TextView textId;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textReason;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  @Bindable
  protected ReportItemViewModel mViewModel;

  protected ItemReportBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textAgree, TextView textId, TextView textName, TextView textReason, TextView textStatus, TextView textTime, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textAgree = textAgree;
    this.textId = textId;
    this.textName = textName;
    this.textReason = textReason;
    this.textStatus = textStatus;
    this.textTime = textTime;
    this.textTitle = textTitle;
  }

  public abstract void setViewModel(@Nullable ReportItemViewModel viewModel);

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemReportBinding>inflateInternal(inflater, R.layout.item_report, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToRoot false, so the caller must
    // attach the returned root itself.
    return ViewDataBinding.<ItemReportBinding>inflateInternal(inflater, R.layout.item_report, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemReportBinding bind(@NonNull View view) {
    return (ItemReportBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_report);
  }
}
