/*
 * Wires a ContactInfoActivity. inject gives it a presenter, the presenter gets a ContactModel, and
 * the model gets the rest client from the AppComponent. The Builder must receive both a
 * ContactInfoModule and an AppComponent before build, which throws otherwise. Nothing is cached,
 * so each inject call creates a new presenter and a new model.
 */
package com.lanvavio.car8891.optimization.contact;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.ContactModel;
import com.lanvavio.car8891.optimization.data.model.ContactModel_Factory;
import com.lanvavio.car8891.optimization.data.model.ContactModel_MembersInjector;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

public final class DaggerContactInfoComponent implements ContactInfoComponent {
  /**
   * Supplies the view handed to each new presenter.
   */
  private final ContactInfoModule contactInfoModule;

  private final AppComponent appComponent;

  private DaggerContactInfoComponent(
      ContactInfoModule contactInfoModuleParam, AppComponent appComponentParam) {
    this.contactInfoModule = contactInfoModuleParam;
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The rest client is requested twice, once for the constructor and once again in
   * injectContactModel. Each result is checked, and a null throws with the message shown.
   */
  @SuppressWarnings("unchecked")
  private ContactModel getContactModel() {
    return injectContactModel(
        ContactModel_Factory.newInstance(
            Preconditions.checkNotNull(
                appComponent.getRestClient(),
                "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * The presenter is built with the module's view first and then given its model, so the model is
   * in place before the activity receives the presenter.
   */
  @SuppressWarnings("unchecked")
  private ContactInfoPresenter getContactInfoPresenter() {
    return injectContactInfoPresenter(
        ContactInfoPresenter_Factory.newInstance(
            ContactInfoModule_ProvideContactInfoViewFactory.provideContactInfoView(
                contactInfoModule)));
  }

  @Override
  public void inject(ContactInfoActivity contactInfoActivity) {
    injectContactInfoActivity(contactInfoActivity);
  }

  @CanIgnoreReturnValue
  private ContactModel injectContactModel(ContactModel instance) {
    ContactModel_MembersInjector.injectMClient(
        instance,
        Preconditions.checkNotNull(
            appComponent.getRestClient(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private ContactInfoPresenter injectContactInfoPresenter(ContactInfoPresenter instance) {
    ContactInfoPresenter_MembersInjector.injectMModel(instance, getContactModel());
    return instance;
  }

  @CanIgnoreReturnValue
  private ContactInfoActivity injectContactInfoActivity(ContactInfoActivity instance) {
    // A fresh presenter and model are made on each call, so injecting the same activity twice
    // replaces its presenter.
    ContactInfoActivity_MembersInjector.injectMPresenter(instance, getContactInfoPresenter());
    return instance;
  }

  public static final class Builder {
    private ContactInfoModule contactInfoModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder contactInfoModule(ContactInfoModule contactInfoModule) {
      // A null argument fails here at once rather than later at build.
      this.contactInfoModule = Preconditions.checkNotNull(contactInfoModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ContactInfoComponent build() {
      // Throws if either setter was skipped, so a built component always has both the module and
      // the app component.
      Preconditions.checkBuilderRequirement(contactInfoModule, ContactInfoModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerContactInfoComponent(contactInfoModule, appComponent);
    }
  }
}
