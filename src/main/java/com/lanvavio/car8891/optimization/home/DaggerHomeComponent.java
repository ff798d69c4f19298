/*
 * Builds the home screen's object graph. The Builder collects a HomePresenterModule and an
 * AppComponent, and build() checks that both were given. inject() then fills a HomeFragment2 with
 * a new HomePresenter. The presenter is constructed from the view held by the module, and then its
 * location tracker and four data models are set through member injectors. Each model gets the REST
 * client that the AppComponent returns. Nothing is cached, so every inject call builds a new
 * presenter and new model instances.
 */
package com.lanvavio.car8891.optimization.home;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.HomeModel;
import com.lanvavio.car8891.optimization.data.model.HomeModel_Factory;
import com.lanvavio.car8891.optimization.data.model.HomeModel_MembersInjector;
import com.lanvavio.car8891.optimization.data.model.NearbyShopModel;
import com.lanvavio.car8891.optimization.data.model.NearbyShopModel_Factory;
import com.lanvavio.car8891.optimization.data.model.NearbyShopModel_MembersInjector;
import com.lanvavio.car8891.optimization.data.model.RealBlockModel;
import com.lanvavio.car8891.optimization.data.model.RealBlockModel_Factory;
import com.lanvavio.car8891.optimization.data.model.RealBlockModel_MembersInjector;
import com.lanvavio.car8891.optimization.data.model.RecommendationModel;

import dagger.internal.Preconditions;

public final class DaggerHomeComponent implements HomeComponent {
  /**
   * Source of the REST client and the location tracker; every model lookup asks it again rather
   * than keeping a copy here.
   */
  private final AppComponent appComponent;

  private final HomePresenterModule homePresenterModule;

  private DaggerHomeComponent(HomePresenterModule homePresenterModuleParam, AppComponent appComponentParam) {
    this.homePresenterModule = homePresenterModuleParam;
    this.appComponent = appComponentParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * RecommendationModel receives the client through its constructor, while the other three models
   * are created empty and receive it through a field setter afterwards.
   */
  private RecommendationModel getRecommendationModel() {
    // checkNotNull throws a NullPointerException with this message if the AppComponent returns a
    // null client.
    return new RecommendationModel(Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
  }

  private NearbyShopModel getNearbyShopModel() {
    return injectNearbyShopModel(NearbyShopModel_Factory.newInstance());
  }

  private HomeModel getHomeModel() {
    return injectHomeModel(HomeModel_Factory.newInstance());
  }

  private RealBlockModel getRealBlockModel() {
    return injectRealBlockModel(RealBlockModel_Factory.newInstance());
  }

  /**
   * The order is: view from the module, then the presenter constructor, then injectHomePresenter.
   * The injected fields are still null during the constructor, so the presenter cannot use them
   * until this method returns.
   */
  private HomePresenter getHomePresenter() {
    return injectHomePresenter(HomePresenter_Factory.newInstance(HomePresenterModule_ProvideHomeContractViewFactory.provideHomeContractView(homePresenterModule)));
  }

  /**
   * Calling this twice replaces the fragment's presenter with a second, independent one.
   */
  @Override
  public void inject(HomeFragment2 fragment) {
    injectHomeFragment2(fragment);
  }

  private NearbyShopModel injectNearbyShopModel(NearbyShopModel instance) {
    NearbyShopModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private HomeModel injectHomeModel(HomeModel instance) {
    HomeModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private RealBlockModel injectRealBlockModel(RealBlockModel instance) {
    RealBlockModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The tracker is checked for null like the client; each of the four models is a new instance
   * owned by this presenter alone.
   */
  private HomePresenter injectHomePresenter(HomePresenter instance) {
    HomePresenter_MembersInjector.injectMLocationTracker(instance, Preconditions.checkNotNull(appComponent.getLocationTracker(), "Cannot return null from a non-@Nullable component method"));
    HomePresenter_MembersInjector.injectMRecommendationModel(instance, getRecommendationModel());
    HomePresenter_MembersInjector.injectMNearbyShopModel(instance, getNearbyShopModel());
    HomePresenter_MembersInjector.injectMHomeModel(instance, getHomeModel());
    HomePresenter_MembersInjector.injectMRealBlockModel(instance, getRealBlockModel());
    return instance;
  }

  private HomeFragment2 injectHomeFragment2(HomeFragment2 instance) {
    HomeFragment2_MembersInjector.injectMPresenter(instance, getHomePresenter());
    return instance;
  }

  /**
   * Both setters reject null at once, and build() throws if either setter was never called, so a
   * built component always holds both dependencies.
   */
  public static final class Builder {
    private HomePresenterModule homePresenterModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder homePresenterModule(HomePresenterModule homePresenterModule) {
      this.homePresenterModule = Preconditions.checkNotNull(homePresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public HomeComponent build() {
      Preconditions.checkBuilderRequirement(homePresenterModule, HomePresenterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerHomeComponent(homePresenterModule, appComponent);
    }
  }
}
