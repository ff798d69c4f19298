/*
 * Wires a CreateContactActivity with its presenter. The presenter takes its view from
 * CreateContactModule and its ContactModel from a fresh model built on the AppComponent's rest
 * client. Both builder inputs are required, and build fails if either is missing. No instance is
 * kept between calls, so every inject builds a new presenter and model.
 */
package com.lanvavio.car8891.optimization.contact;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.ContactModel;
import com.lanvavio.car8891.optimization.data.model.ContactModel_Factory;
import com.lanvavio.car8891.optimization.data.model.ContactModel_MembersInjector;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

public final class DaggerCreateContactComponent implements CreateContactComponent {
  /**
   * Source of the view passed to the presenter's constructor.
   */
  private final CreateContactModule createContactModule;

  private final AppComponent appComponent;

  private DaggerCreateContactComponent(
      CreateContactModule createContactModuleParam, AppComponent appComponentParam) {
    this.createContactModule = createContactModuleParam;
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * getRestClient is called for the constructor and again for field injection, and each call must
   * return non-null or a NullPointerException carries the message shown.
   */
  @SuppressWarnings("unchecked")
  private ContactModel getContactModel() {
    return injectContactModel(
        ContactModel_Factory.newInstance(
            Preconditions.checkNotNull(
                appComponent.getRestClient(),
                "Cannot return null from a non-@Nullable component method")));
  }

  @SuppressWarnings("unchecked")
  private CreateContactPresenter getCreateContactPresenter() {
    // Construction comes first, then mModel is set through CreateContactPresenter_MembersInjector,
    // so the presenter is complete before the activity holds it.
    return injectCreateContactPresenter(
        CreateContactPresenter_Factory.newInstance(
            CreateContactModule_ProvideCreateContactViewFactory.provideCreateContactView(
                createContactModule)));
  }

  @Override
  public void inject(CreateContactActivity createContactActivity) {
    injectCreateContactActivity(createContactActivity);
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
  private CreateContactPresenter injectCreateContactPresenter(CreateContactPresenter instance) {
    CreateContactPresenter_MembersInjector.injectMModel(instance, getContactModel());
    return instance;
  }

  @CanIgnoreReturnValue
  private CreateContactActivity injectCreateContactActivity(CreateContactActivity instance) {
    // Every inject call runs this full chain, so the activity always receives a new presenter
    // rather than a shared one.
    CreateContactActivity_MembersInjector.injectMPresenter(instance, getCreateContactPresenter());
    return instance;
  }

  public static final class Builder {
    private CreateContactModule createContactModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder createContactModule(CreateContactModule createContactModule) {
      // Rejects null immediately, so build only has to catch a setter that was never called.
      this.createContactModule = Preconditions.checkNotNull(createContactModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CreateContactComponent build() {
      // Either check throws when its input was never set.
      Preconditions.checkBuilderRequirement(createContactModule, CreateContactModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCreateContactComponent(createContactModule, appComponent);
    }
  }
}
