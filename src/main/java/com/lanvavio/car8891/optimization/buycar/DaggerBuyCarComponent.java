/*
 * Builds the buy-car presenter and injects it into either buy-car fragment. The REST client,
 * context, location tracker, system util and GA tracker come from AppComponent, and the contract
 * view comes from BuyCarPresenterModule. Nothing is cached: each inject call makes a new presenter
 * with new BuyCarModel, BrandModel, ModelModel and AnalyticsUtil instances. A component can only
 * come from Builder, whose build checks that both dependencies were set. Most AppComponent values
 * pass through Preconditions.checkNotNull, so a null from those methods fails with
 * NullPointerException at injection time.
 */
package com.lanvavio.car8891.optimization.buycar;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;
import com.lanvavio.car8891.optimization.data.model.BrandModel;
import com.lanvavio.car8891.optimization.data.model.BrandModel_Factory;
import com.lanvavio.car8891.optimization.data.model.BrandModel_MembersInjector;
import com.lanvavio.car8891.optimization.data.model.BuyCarModel;
import com.lanvavio.car8891.optimization.data.model.BuyCarModel_Factory;
import com.lanvavio.car8891.optimization.data.model.BuyCarModel_MembersInjector;
import com.lanvavio.car8891.optimization.data.model.ModelModel;
import com.lanvavio.car8891.optimization.data.model.ModelModel_Factory;
import com.lanvavio.car8891.optimization.data.model.ModelModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerBuyCarComponent implements BuyCarComponent {
  private final BuyCarPresenterModule buyCarPresenterModule;

  private final AppComponent appComponent;

  /**
   * Private so that instances come only from Builder.build, which has already rejected a missing
   * module or app component.
   */
  private DaggerBuyCarComponent(BuyCarPresenterModule buyCarPresenterModuleParam, AppComponent appComponentParam) {
    this.buyCarPresenterModule = buyCarPresenterModuleParam;
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Makes a BuyCarModel through its no-argument factory, then sets its client field to
   * AppComponent's REST client.
   */
  private BuyCarModel getBuyCarModel() {
    BuyCarModel instance = BuyCarModel_Factory.newInstance();
    BuyCarModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * BrandModel gets the REST client twice, once through its constructor and again by field
   * injection, and getRestClient is called once for each.
   */
  private BrandModel getBrandModel() {
    BrandModel instance = BrandModel_Factory.newInstance(Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
    BrandModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Uses the same two-step construction as getBrandModel, here for ModelModel.
   */
  private ModelModel getModelModel() {
    ModelModel instance = ModelModel_Factory.newInstance(Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
    ModelModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Passes the context, checked for non-null, and the GA tracker exactly as AppComponent returns
   * it.
   */
  private AnalyticsUtil getAnalyticsUtil() {
    return new AnalyticsUtil(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), appComponent.getGATracker());
  }

  /**
   * Constructs the presenter around the contract view from BuyCarPresenterModule, then fills its
   * remaining fields in injectBuyCarPresenterWithGA.
   */
  private BuyCarPresenterWithGA getBuyCarPresenterWithGA() {
    return injectBuyCarPresenterWithGA(BuyCarPresenterWithGA_Factory.newInstance(BuyCarPresenterModule_ProvideBuyCarContractViewFactory.provideBuyCarContractView(buyCarPresenterModule)));
  }

  @Override
  public void inject(BuyCarFragment2 fragment) {
    // Each call gives the fragment a newly built presenter, not one shared with BuyCarFragment or
    // with earlier injections.
    BuyCarFragment2_MembersInjector.injectMPresenter(fragment, getBuyCarPresenterWithGA());
  }

  @Override
  public void inject(BuyCarFragment fragment) {
    // Same as the BuyCarFragment2 overload: each call gives the fragment a newly built presenter.
    BuyCarFragment_MembersInjector.injectMPresenter(fragment, getBuyCarPresenterWithGA());
  }

  /**
   * Sets the BuyCarPresenter fields first and the WithGA subclass field last; all of them are set
   * before the instance reaches the fragment.
   */
  private BuyCarPresenterWithGA injectBuyCarPresenterWithGA(BuyCarPresenterWithGA instance) {
    BuyCarPresenter_MembersInjector.injectMContext(instance, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    BuyCarPresenter_MembersInjector.injectMModel(instance, getBuyCarModel());
    BuyCarPresenter_MembersInjector.injectMBrandModel(instance, getBrandModel());
    BuyCarPresenter_MembersInjector.injectMModelModel(instance, getModelModel());
    BuyCarPresenter_MembersInjector.injectLocationTracker2(instance, Preconditions.checkNotNull(appComponent.getLocationTracker(), "Cannot return null from a non-@Nullable component method"));
    BuyCarPresenter_MembersInjector.injectAndroidSystemUtil(instance, Preconditions.checkNotNull(appComponent.getAndroidSystemUtil(), "Cannot return null from a non-@Nullable component method"));
    BuyCarPresenterWithGA_MembersInjector.injectMAnalyticsUtil(instance, getAnalyticsUtil());
    return instance;
  }

  /**
   * Collects both dependencies. The setters reject null immediately, and build rejects any
   * dependency that was never set.
   */
  public static final class Builder {
    private BuyCarPresenterModule buyCarPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder buyCarPresenterModule(BuyCarPresenterModule buyCarPresenterModule) {
      this.buyCarPresenterModule = Preconditions.checkNotNull(buyCarPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public BuyCarComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the class when that dependency
      // was never supplied.
      Preconditions.checkBuilderRequirement(buyCarPresenterModule, BuyCarPresenterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerBuyCarComponent(buyCarPresenterModule, appComponent);
    }
  }
}
