/*
 * Builds and injects the dependencies of ModelActivity. The Builder requires both a
 * KindPresenterModule, which supplies the view, and an AppComponent, which supplies the rest
 * client. inject then creates a KindPresenter from that view and a ModelModel and stores it in the
 * activity. Nothing is cached, so each inject call builds a new presenter and new ModelModel
 * instances.
 */
package com.lanvavio.car8891.optimization.kind;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.ModelModel;
import com.lanvavio.car8891.optimization.data.model.ModelModel_Factory;
import com.lanvavio.car8891.optimization.data.model.ModelModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerKindComponent implements KindComponent {
  private final KindPresenterModule kindPresenterModule;

  private final AppComponent appComponent;

  private DaggerKindComponent(KindPresenterModule kindPresenterModuleParam,
      AppComponent appComponentParam) {
    this.kindPresenterModule = kindPresenterModuleParam;
    this.appComponent = appComponentParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call creates a new ModelModel. The rest client is fetched once for the constructor and
   * again in injectModelModel, and a null client throws NullPointerException with the given
   * message.
   */
  private ModelModel getModelModel() {
    return injectModelModel(
        ModelModel_Factory.newInstance(
            Preconditions.checkNotNull(
                appComponent.getRestClient(),
                "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * The presenter gets one ModelModel in its constructor, then injectKindPresenter replaces that
   * field with a second new one, so building each presenter builds two ModelModel instances.
   */
  private KindPresenter getKindPresenter() {
    return injectKindPresenter(
        KindPresenter_Factory.newInstance(
            KindPresenterModule_ProvideKindContractViewFactory.provideKindContractView(
                kindPresenterModule),
            getModelModel()));
  }

  @Override
  public void inject(ModelActivity modelActivity) {
    injectModelActivity(modelActivity);
  }

  private ModelModel injectModelModel(ModelModel instance) {
    ModelModel_MembersInjector.injectMClient(instance,
        Preconditions.checkNotNull(appComponent.getRestClient(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private KindPresenter injectKindPresenter(
      KindPresenter instance) {
    KindPresenter_MembersInjector.injectMModelModel(instance, getModelModel());
    return instance;
  }

  private ModelActivity injectModelActivity(ModelActivity instance) {
    ModelActivity_MembersInjector.injectMPresenter(instance, getKindPresenter());
    return instance;
  }

  public static final class Builder {
    private KindPresenterModule kindPresenterModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder kindPresenterModule(
        KindPresenterModule kindPresenterModuleParam) {
      this.kindPresenterModule = Preconditions.checkNotNull(kindPresenterModuleParam);
      return this;
    }

    public Builder appComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    /**
     * Throws IllegalStateException if either setter was not called; the setters themselves throw
     * NullPointerException on a null argument.
     */
    public KindComponent build() {
      Preconditions.checkBuilderRequirement(kindPresenterModule, KindPresenterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerKindComponent(kindPresenterModule, appComponent);
    }
  }
}
