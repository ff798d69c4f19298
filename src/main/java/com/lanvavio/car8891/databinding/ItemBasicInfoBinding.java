/*
 * Holds the image and name views of a basic info item plus one bindable entity, which callers set
 * through setBasicInfo as implemented by the subclass.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.optimization.data.entity.BasicInfoEntity;

public abstract class ItemBasicInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView nameTv;

  /**
   * Stays null until setBasicInfo runs; the subclass reads the entity's name, subName and drawable
   * values during binding.
   */
  @Bindable
  protected BasicInfoEntity mBasicInfo;

  protected ItemBasicInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView nameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.nameTv = nameTv;
  }

  public abstract void setBasicInfo(@Nullable BasicInfoEntity basicInfo);
}
