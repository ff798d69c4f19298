/*
 * Assigns the presenter to the activity's package-private field; DaggerSellerIdentifyComponent
 * calls this during inject.
 */
package com.lanvavio.car8891.optimization.identify;

public final class SellerIdentifyActivity_MembersInjector {
  public static void injectMPresenter(SellerIdentifyActivity instance,
      SellerIdentifyPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
