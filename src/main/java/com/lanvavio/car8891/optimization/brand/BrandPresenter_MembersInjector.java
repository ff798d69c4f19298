/*
 * Static setters for BrandPresenter's two package-private model fields, which the factory calls
 * right after construction and which overwrite the constructor's values.
 */
package com.lanvavio.car8891.optimization.brand;

import com.lanvavio.car8891.optimization.data.model.BrandModel;
import com.lanvavio.car8891.optimization.data.model.ModelModel;

public final class BrandPresenter_MembersInjector {

  public static void injectMBrandModel(BrandPresenter instance, BrandModel mBrandModel) {
    instance.mBrandModel = mBrandModel;
  }

  public static void injectMModelModel(BrandPresenter instance, ModelModel mModelModel) {
    instance.mModelModel = mModelModel;
  }
}
