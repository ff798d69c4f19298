/*
 * Assigns the contact model to a presenter's field; ContactInfoPresenter_Factory calls this right
 * after construction.
 */
package com.lanvavio.car8891.optimization.contact;

import com.lanvavio.car8891.optimization.data.model.ContactModel;

public final class ContactInfoPresenter_MembersInjector {
  public static void injectMModel(ContactInfoPresenter instance, ContactModel mModel) {
    instance.mModel = mModel;
  }
}
