/*
 * Wires a ShopActivity to its presenter and model. On inject it builds a new ShopModel that holds
 * the app component's rest client, wraps it in a new ShopPresenter whose view comes from the
 * ShopPresenterModule, and sets that presenter on the activity. Nothing is cached, so every inject
 * call makes a fresh presenter and model. Instances come only from builder(), and build() succeeds
 * only when both the module and the app component have been given.
 */
package com.lanvavio.car8891.optimization.shop;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.ShopModel;
import com.lanvavio.car8891.optimization.data.model.ShopModel_Factory;
import com.lanvavio.car8891.optimization.data.model.ShopModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerShopComponent implements ShopComponent {
  private final ShopPresenterModule shopPresenterModule;

  private final AppComponent appComponent;

  private DaggerShopComponent(ShopPresenterModule shopPresenterModuleParam, AppComponent appComponentParam) {
    this.shopPresenterModule = shopPresenterModuleParam;
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call makes a new ShopModel and sets its client, so no model is shared between presenters.
   */
  private ShopModel getShopModel() {
    return injectShopModel(ShopModel_Factory.newInstance());
  }

  private ShopPresenter getShopPresenter() {
    // The presenter is constructed with the view the module provides and only then gets its model
    // field set.
    return injectShopPresenter(ShopPresenter_Factory.newInstance(ShopPresenterModule_ProvideShopContractViewFactory.provideShopContractView(shopPresenterModule)));
  }

  @Override
  public void inject(ShopActivity shopActivity) {
    injectShopActivity(shopActivity);
  }

  private ShopModel injectShopModel(ShopModel instance) {
    // Throws if the app component returns a null rest client, so injection fails instead of
    // leaving the model without a client.
    ShopModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ShopPresenter injectShopPresenter(ShopPresenter instance) {
    ShopPresenter_MembersInjector.injectMModel(instance, getShopModel());
    return instance;
  }

  private ShopActivity injectShopActivity(ShopActivity instance) {
    ShopActivity_MembersInjector.injectMPresenter(instance, getShopPresenter());
    return instance;
  }

  public static final class Builder {
    private ShopPresenterModule shopPresenterModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A null module throws here, at the time it is set, rather than later in build().
     */
    public Builder shopPresenterModule(ShopPresenterModule shopPresenterModule) {
      this.shopPresenterModule = Preconditions.checkNotNull(shopPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws if either setter was skipped. The setters may be called in any order.
     */
    public ShopComponent build() {
      Preconditions.checkBuilderRequirement(shopPresenterModule, ShopPresenterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerShopComponent(shopPresenterModule, appComponent);
    }
  }
}
