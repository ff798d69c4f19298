/*
 * Wires the feature template screen with Dagger. The Builder takes the app component and the
 * FeatureTemplateModule. inject builds a presenter from the module's view and a model backed by
 * the app component's rest client, then stores that presenter in the activity's mPresenter field.
 * build needs both parts set before inject can run.
 */
package com.lanvavio.car8891.optimization.feature;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.FeatureTemplateModel;
import com.lanvavio.car8891.optimization.data.model.FeatureTemplateModel_Factory;
import com.lanvavio.car8891.optimization.data.model.FeatureTemplateModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerFeatureTemplateComponent implements FeatureTemplateComponent {
  private final FeatureTemplateModule featureTemplateModule;

  private final AppComponent appComponent;

  private DaggerFeatureTemplateComponent(FeatureTemplateModule featureTemplateModuleParam, AppComponent appComponentParam) {
    this.featureTemplateModule = featureTemplateModuleParam;
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new model on each call: the rest client goes to the constructor and is then set into
   * mClient again. A null client throws NullPointerException with the given message.
   */
  private FeatureTemplateModel getFeatureTemplateModel() {
    return injectFeatureTemplateModel(
        FeatureTemplateModel_Factory.newInstance(Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * getFeatureTemplateModel makes a fresh model each time, so the model passed to the constructor
   * and the one injectFeatureTemplatePresenter later sets into mModel are different instances; the
   * later one stays in the field.
   */
  private FeatureTemplatePresenter getFeatureTemplatePresenter() {
    return injectFeatureTemplatePresenter(
        FeatureTemplatePresenter_Factory.newInstance(FeatureTemplateModule_ProvideFeatureTemplateViewFactory.provideFeatureTemplateView(featureTemplateModule), getFeatureTemplateModel()));
  }

  @Override
  public void inject(FeatureTemplateActivity featureTemplateActivity) {
    injectFeatureTemplateActivity(featureTemplateActivity);
  }

  private FeatureTemplateModel injectFeatureTemplateModel(FeatureTemplateModel instance) {
    FeatureTemplateModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FeatureTemplatePresenter injectFeatureTemplatePresenter(
      FeatureTemplatePresenter instance) {
    FeatureTemplatePresenter_MembersInjector.injectMModel(instance, getFeatureTemplateModel());
    return instance;
  }

  private FeatureTemplateActivity injectFeatureTemplateActivity(
      FeatureTemplateActivity instance) {
    // The presenter is built first and then stored, so the activity's mPresenter is null until
    // inject returns.
    FeatureTemplateActivity_MembersInjector.injectMPresenter(instance, getFeatureTemplatePresenter());
    return instance;
  }

  public static final class Builder {
    private FeatureTemplateModule featureTemplateModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder featureTemplateModule(FeatureTemplateModule featureTemplateModule) {
      // A null argument is rejected here at once rather than later in build.
      this.featureTemplateModule = Preconditions.checkNotNull(featureTemplateModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public FeatureTemplateComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the class when either setter
      // was never called.
      Preconditions.checkBuilderRequirement(featureTemplateModule, FeatureTemplateModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerFeatureTemplateComponent(featureTemplateModule, appComponent);
    }
  }
}
