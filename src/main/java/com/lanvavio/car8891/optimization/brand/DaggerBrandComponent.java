/*
 * Builds the brand screen's object graph. The Builder requires a BrandPresenterModule and an
 * AppComponent before it creates the component. inject(BrandActivity) builds a new BrandPresenter
 * from the module's view and new BrandModel and ModelModel instances, each using AppComponent's
 * rest client, and sets it on the activity. Nothing is cached, so each injection makes new
 * presenter and model objects.
 */
package com.lanvavio.car8891.optimization.brand;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.BrandModel;
import com.lanvavio.car8891.optimization.data.model.BrandModel_Factory;
import com.lanvavio.car8891.optimization.data.model.BrandModel_MembersInjector;
import com.lanvavio.car8891.optimization.data.model.ModelModel;
import com.lanvavio.car8891.optimization.data.model.ModelModel_Factory;
import com.lanvavio.car8891.optimization.data.model.ModelModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerBrandComponent implements BrandComponent {
  private final BrandPresenterModule brandPresenterModule;

  private final AppComponent appComponent;

  private DaggerBrandComponent(BrandPresenterModule brandPresenterModuleParam, AppComponent appComponentParam) {

    this.brandPresenterModule = brandPresenterModuleParam;
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Passes the rest client to the constructor, then sets it again through mClient. If AppComponent
   * returns null, checkNotNull throws a NullPointerException with the message shown.
   */
  private BrandModel getBrandModel() {
    return injectBrandModel(
        BrandModel_Factory.newInstance(
            Preconditions.checkNotNull(
                appComponent.getRestClient(),
                "Cannot return null from a non-@Nullable component method")));
  }

  private ModelModel getModelModel() {
    return injectModelModel(
        ModelModel_Factory.newInstance(
            Preconditions.checkNotNull(
                appComponent.getRestClient(),
                "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * The presenter's view comes from the module. The two models are new instances made for this
   * call.
   */
  private BrandPresenter getBrandPresenter() {
    return injectBrandPresenter(
        BrandPresenter_Factory.newInstance(
            BrandPresenterModule_ProvideBrandContractViewFactory.provideBrandContractView(
                brandPresenterModule),
            getBrandModel(),
            getModelModel()));
  }

  @Override
  public void inject(BrandActivity activity) {
    injectBrandActivity(activity);
  }

  private BrandModel injectBrandModel(BrandModel instance) {
    BrandModel_MembersInjector.injectMClient(
        instance,
        Preconditions.checkNotNull(
            appComponent.getRestClient(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ModelModel injectModelModel(ModelModel instance) {
    ModelModel_MembersInjector.injectMClient(
        instance,
        Preconditions.checkNotNull(
            appComponent.getRestClient(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * getBrandModel and getModelModel build new objects on each call. So the models set here are a
   * second pair, separate from the ones passed to the constructor.
   */
  private BrandPresenter injectBrandPresenter(BrandPresenter instance) {
    BrandPresenter_MembersInjector.injectMBrandModel(instance, getBrandModel());
    BrandPresenter_MembersInjector.injectMModelModel(instance, getModelModel());
    return instance;
  }

  private BrandActivity injectBrandActivity(BrandActivity instance) {
    BrandActivity_MembersInjector.injectMPresenter(instance, getBrandPresenter());
    return instance;
  }

  public static final class Builder {
    private BrandPresenterModule brandPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both setters reject null at once, so build only has to check that each setter was called.
     */
    public Builder brandPresenterModule(BrandPresenterModule brandPresenterModule) {
      this.brandPresenterModule = Preconditions.checkNotNull(brandPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Fails if either setter was never called, so a component never exists without its module and
     * AppComponent.
     */
    public BrandComponent build() {
      Preconditions.checkBuilderRequirement(brandPresenterModule, BrandPresenterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerBrandComponent(brandPresenterModule, appComponent);
    }
  }
}
