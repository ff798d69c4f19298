/*
 * Wires BiddingActivity for the bidding screen: inject builds a new BiddingPresenter from the
 * module's view, gives it a new BiddingModel made with the app component's RestClient, and sets
 * that presenter on the activity. Nothing is cached, so each inject call creates a fresh presenter
 * and model. The Builder must receive both the module and the app component before build.
 */
package com.lanvavio.car8891.optimization.bidding;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.BiddingModel;
import com.lanvavio.car8891.optimization.data.model.BiddingModel_Factory;
import com.lanvavio.car8891.optimization.data.model.BiddingModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerBiddingComponent implements BiddingComponent {
  private final BiddingModule biddingModule;

  private final AppComponent appComponent;

  private DaggerBiddingComponent(AppComponent appComponentParam, BiddingModule biddingModuleParam) {
    this.biddingModule = biddingModuleParam;
    this.appComponent = appComponentParam;

  }

  /**
   * The RestClient is fetched twice, once as the constructor argument and again for mClient field
   * injection; a null from the app component throws NullPointerException.
   */
  private BiddingModel getBiddingModel() {
    return injectBiddingModel(BiddingModel_Factory.newInstance(Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * Presenter construction needs a non-null view from the module, then gets its model injected.
   */
  private BiddingPresenter getBiddingPresenter() {
    return injectBiddingPresenter(BiddingPresenter_Factory.newInstance(BiddingModule_ProvideBiddingViewFactory.provideBiddingView(biddingModule)));
  }

  @Override
  public void inject(BiddingActivity activity) {
    injectBiddingActivity(activity);
  }

  private BiddingModel injectBiddingModel(BiddingModel instance) {
    BiddingModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BiddingPresenter injectBiddingPresenter(BiddingPresenter instance) {
    BiddingPresenter_MembersInjector.injectMModel(instance, getBiddingModel());
    return instance;
  }

  private BiddingActivity injectBiddingActivity(BiddingActivity instance) {
    // The presenter is fully injected before the activity receives it, so mModel is already set.
    BiddingActivity_MembersInjector.injectMPresenter(instance, getBiddingPresenter());
    return instance;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BiddingModule biddingModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder biddingModule(BiddingModule biddingModule) {
      // Passing null to either setter throws NullPointerException at once.
      this.biddingModule = Preconditions.checkNotNull(biddingModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * build throws IllegalStateException if the module or app component was never set.
     */
    public BiddingComponent build() {
      Preconditions.checkBuilderRequirement(biddingModule, BiddingModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerBiddingComponent(appComponent, biddingModule);
    }
  }
}
