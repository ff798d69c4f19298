/*
 * Wires both ShopListActivity and ShopListActivity2 from one component. Each inject sets the
 * activity's location tracker from the app component, then builds a presenter for that activity.
 * ShopListPresenter serves the first activity and ShopListPresenter2 the second. Both presenters
 * get their view from the same ShopListPresenterModule provider, a new ShopModel carrying the rest
 * client, and a new RegionModel. No object is cached between calls, so every injection gets its
 * own presenter, models and region model. The component is built only through builder(), which
 * requires both the module and the app component.
 */
package com.lanvavio.car8891.optimization.shop;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.RegionModel;
import com.lanvavio.car8891.optimization.data.model.ShopModel;
import com.lanvavio.car8891.optimization.data.model.ShopModel_Factory;
import com.lanvavio.car8891.optimization.data.model.ShopModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerShopListComponent implements ShopListComponent {
  private final AppComponent appComponent;

  private final ShopListPresenterModule shopListPresenterModule;

  private DaggerShopListComponent(ShopListPresenterModule shopListPresenterModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.shopListPresenterModule = shopListPresenterModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called once per presenter injection, so the two activities never share a ShopModel.
   */
  private ShopModel getShopModel() {
    return injectShopModel(ShopModel_Factory.newInstance());
  }

  private ShopListPresenter getShopListPresenter() {
    // The view comes from the module given to the builder; the presenter's model fields are filled
    // in afterwards.
    return injectShopListPresenter(ShopListPresenter_Factory.newInstance(ShopListPresenterModule_ProvideShopListViewFactory.provideShopListView(shopListPresenterModule)));
  }

  private ShopListPresenter2 getShopListPresenter2() {
    // This uses the same provideShopListView call as the first presenter, so both presenters get
    // whatever view the one module supplies.
    return injectShopListPresenter2(ShopListPresenter2_Factory.newInstance(ShopListPresenterModule_ProvideShopListViewFactory.provideShopListView(shopListPresenterModule)));
  }

  @Override
  public void inject(ShopListActivity shopListActivity) {
    injectShopListActivity(shopListActivity);
  }

  @Override
  public void inject(ShopListActivity2 shopListActivity2) {
    injectShopListActivity2(shopListActivity2);
  }

  private ShopModel injectShopModel(ShopModel instance) {
    // A null rest client from the app component throws here and aborts the whole injection.
    ShopModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ShopListPresenter injectShopListPresenter(ShopListPresenter instance) {
    ShopListPresenter_MembersInjector.injectMModel(instance, getShopModel());
    // The RegionModel is made with its plain constructor rather than taken from the app component,
    // so each presenter holds a private one.
    ShopListPresenter_MembersInjector.injectMRegionModel(instance, new RegionModel());
    return instance;
  }

  private ShopListActivity injectShopListActivity(ShopListActivity instance) {
    // The tracker is set before the presenter. A null tracker throws and leaves the activity
    // without a presenter.
    ShopListActivity_MembersInjector.injectMLocationTracker(instance, Preconditions.checkNotNull(appComponent.getLocationTracker(), "Cannot return null from a non-@Nullable component method"));
    ShopListActivity_MembersInjector.injectMPresenter(instance, getShopListPresenter());
    return instance;
  }

  private ShopListPresenter2 injectShopListPresenter2(ShopListPresenter2 instance) {
    ShopListPresenter2_MembersInjector.injectMModel(instance, getShopModel());
    ShopListPresenter2_MembersInjector.injectMRegionModel(instance, new RegionModel());
    return instance;
  }

  private ShopListActivity2 injectShopListActivity2(ShopListActivity2 instance) {
    // This is the same order and null check as for the first activity, but the presenter set here
    // is ShopListPresenter2.
    ShopListActivity2_MembersInjector.injectMLocationTracker(instance, Preconditions.checkNotNull(appComponent.getLocationTracker(), "Cannot return null from a non-@Nullable component method"));
    ShopListActivity2_MembersInjector.injectMPresenter(instance, getShopListPresenter2());
    return instance;
  }

  public static final class Builder {
    private ShopListPresenterModule shopListPresenterModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder shopListPresenterModule(ShopListPresenterModule shopListPresenterModule) {
      this.shopListPresenterModule = Preconditions.checkNotNull(shopListPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both values must have been set; a missing one throws instead of returning a half-wired
     * component.
     */
    public ShopListComponent build() {
      Preconditions.checkBuilderRequirement(shopListPresenterModule, ShopListPresenterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerShopListComponent(shopListPresenterModule, appComponent);
    }
  }
}
