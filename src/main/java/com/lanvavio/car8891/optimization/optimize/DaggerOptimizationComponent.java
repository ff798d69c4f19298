/*
 * Wires up PublishOptimizationActivity. The builder collects an OptimizationModule and an
 * AppComponent, and inject creates an OptimizationPresenter from the module's view and a
 * PublishModel, then stores it in the activity. PublishModel gets its REST client from
 * AppComponent, both as a constructor argument and by field injection. Nothing is cached, so each
 * inject call builds a new presenter and new models.
 */
package com.lanvavio.car8891.optimization.optimize;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.PublishModel;
import com.lanvavio.car8891.optimization.data.model.PublishModel_Factory;
import com.lanvavio.car8891.optimization.data.model.PublishModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerOptimizationComponent implements OptimizationComponent {
  private final OptimizationModule optimizationModule;

  private final AppComponent appComponent;

  private DaggerOptimizationComponent(
      OptimizationModule optimizationModuleParam, AppComponent appComponentParam) {
    this.optimizationModule = optimizationModuleParam;
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private PublishModel getPublishModel() {
    // Throws NullPointerException with the given message if AppComponent returns a null REST
    // client.
    return injectPublishModel(
        PublishModel_Factory.newInstance(
            Preconditions.checkNotNull(
                appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method")));
  }

  private OptimizationPresenter getOptimizationPresenter() {
    return injectOptimizationPresenter(
        OptimizationPresenter_Factory.newInstance(
            OptimizationModule_ProvideOptimizationViewFactory.provideOptimizationView(optimizationModule),
            getPublishModel()));
  }

  /**
   * Sets only the activity's presenter field, through PublishOptimizationActivity_MembersInjector.
   */
  @Override
  public void inject(PublishOptimizationActivity activity) {
    injectPublishOptimizationActivity(activity);
  }

  private PublishModel injectPublishModel(PublishModel instance) {
    PublishModel_MembersInjector.injectMClient(
        instance,
        Preconditions.checkNotNull(
            appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private OptimizationPresenter injectOptimizationPresenter(OptimizationPresenter instance) {
    // This calls getPublishModel again, so the field receives a second PublishModel rather than
    // the one passed to OptimizationPresenter_Factory.newInstance.
    OptimizationPresenter_MembersInjector.injectMModel(instance, getPublishModel());
    return instance;
  }

  private PublishOptimizationActivity injectPublishOptimizationActivity(
      PublishOptimizationActivity instance) {
    PublishOptimizationActivity_MembersInjector.injectMPresenter(instance, getOptimizationPresenter());
    return instance;
  }

  public static final class Builder {
    private OptimizationModule optimizationModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder optimizationModule(OptimizationModule optimizationModule) {
      this.optimizationModule = Preconditions.checkNotNull(optimizationModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both setters must be called before build, and they reject null. If either value is missing,
     * checkBuilderRequirement throws IllegalStateException naming the missing class.
     */
    public OptimizationComponent build() {
      Preconditions.checkBuilderRequirement(optimizationModule, OptimizationModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerOptimizationComponent(optimizationModule, appComponent);
    }
  }
}
