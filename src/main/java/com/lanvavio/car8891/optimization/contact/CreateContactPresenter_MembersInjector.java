/*
 * Sets the presenter's package-private mModel field directly, which works because both classes
 * share this package.
 */
package com.lanvavio.car8891.optimization.contact;

import com.lanvavio.car8891.optimization.data.model.ContactModel;

public final class CreateContactPresenter_MembersInjector {
  public static void injectMModel(CreateContactPresenter instance, ContactModel mModel) {
    instance.mModel = mModel;
  }
}
