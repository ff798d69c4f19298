/*
 * Sets a presenter's package-visible mModel field. The component calls this right after
 * constructing the presenter.
 */
package com.lanvavio.car8891.optimization.sellcar;

import com.lanvavio.car8891.optimization.data.model.SellCarModel;

public final class SellCarPresenter_MembersInjector {
  public static void injectMModel(SellCarPresenter instance, SellCarModel mModel) {
    instance.mModel = mModel;
  }
}
