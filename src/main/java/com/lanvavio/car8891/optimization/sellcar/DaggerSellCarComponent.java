/*
 * Wires the sell-car screen together. inject builds a SellCarModel holding the rest client taken
 * from AppComponent, wraps it in a SellCarPresenter bound to the view held by
 * SellCarPresenterModule, and stores that presenter in the fragment's mPresenter field. Nothing is
 * cached, so every inject call creates a new model and presenter. Instances come only from
 * builder(), which must be given both the module and the AppComponent before build().
 */
package com.lanvavio.car8891.optimization.sellcar;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.SellCarModel;
import com.lanvavio.car8891.optimization.data.model.SellCarModel_Factory;
import com.lanvavio.car8891.optimization.data.model.SellCarModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSellCarComponent implements SellCarComponent {
  private final SellCarPresenterModule sellCarPresenterModule;

  private final AppComponent appComponent;

  private DaggerSellCarComponent(SellCarPresenterModule sellCarPresenterModuleParam, AppComponent appComponentParam) {
    this.sellCarPresenterModule = sellCarPresenterModuleParam;
    this.appComponent = appComponentParam;


  }

  public static Builder builder() {
    return new Builder();
  }

  private SellCarModel getSellCarModel() {
    return injectSellCarModel(SellCarModel_Factory.newInstance());
  }

  /**
   * The presenter is constructed with the module's view first and receives its model by field
   * assignment afterwards, so its mModel stays null until injectSellCarPresenter runs.
   */
  private SellCarPresenter getSellCarPresenter() {
    return injectSellCarPresenter(SellCarPresenter_Factory.newInstance(SellCarPresenterModule_ProvideSellCarContractViewFactory.provideSellCarContractView(sellCarPresenterModule)));
  }


  @Override
  public void inject(SellCarFragment sellCarFragment) {
    injectSellCarFragment(sellCarFragment);
  }

  private SellCarModel injectSellCarModel(SellCarModel instance) {
    // Fails with a NullPointerException carrying this message if AppComponent returns no rest
    // client.
    SellCarModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SellCarPresenter injectSellCarPresenter(SellCarPresenter instance) {
    SellCarPresenter_MembersInjector.injectMModel(instance, getSellCarModel());
    return instance;
  }

  private SellCarFragment injectSellCarFragment(SellCarFragment instance) {
    SellCarFragment_MembersInjector.injectMPresenter(instance, getSellCarPresenter());
    return instance;
  }

  public static final class Builder {
    private SellCarPresenterModule sellCarPresenterModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder sellCarPresenterModule(SellCarPresenterModule sellCarPresenterModule) {
      this.sellCarPresenterModule = Preconditions.checkNotNull(sellCarPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Each setter rejects null at once, and build then fails if either dependency was never set.
     */
    public SellCarComponent build() {
      Preconditions.checkBuilderRequirement(sellCarPresenterModule, SellCarPresenterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSellCarComponent(sellCarPresenterModule, appComponent);
    }
  }
}
