/*
 * Builds the objects for the seller identification screen. The builder collects a view module and
 * the app-wide component, and inject() then assembles a presenter from four parts: the module's
 * view, the app component's REST client and context, and a new IdentifyModel. It stores that
 * presenter in the activity. Nothing is cached, so each inject call creates a new presenter and a
 * new model.
 */
package com.lanvavio.car8891.optimization.identify;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.IdentifyModel;

import dagger.internal.Preconditions;

public final class DaggerSellerIdentifyComponent implements SellerIdentifyComponent {
  private final SellerIdentifyModule sellerIdentifyModule;

  private final AppComponent appComponent;

  private DaggerSellerIdentifyComponent(
      SellerIdentifyModule sellerIdentifyModuleParam, AppComponent appComponentParam) {
    this.sellerIdentifyModule = sellerIdentifyModuleParam;
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call wraps the app component's REST client in a new model. If the client is null,
   * checkNotNull throws a NullPointerException with this message instead of building the model.
   */
  private IdentifyModel getIdentifyModel() {
    return new IdentifyModel(Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
  }

  private SellerIdentifyPresenter getSellerIdentifyPresenter() {
    // The REST client is requested twice per injection: once here for the presenter and once
    // inside getIdentifyModel.
    return new SellerIdentifyPresenter(SellerIdentifyModule_ProvideSellerIdentifyViewFactory.provideSellerIdentifyView(sellerIdentifyModule), Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), getIdentifyModel());
  }

  @Override
  public void inject(SellerIdentifyActivity activity) {
    injectSellerIdentifyActivity(activity);
  }

  private SellerIdentifyActivity injectSellerIdentifyActivity(SellerIdentifyActivity instance) {
    SellerIdentifyActivity_MembersInjector.injectMPresenter(instance, getSellerIdentifyPresenter());
    return instance;
  }

  public static final class Builder {
    private SellerIdentifyModule sellerIdentifyModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder sellerIdentifyModule(SellerIdentifyModule sellerIdentifyModule) {
      this.sellerIdentifyModule = Preconditions.checkNotNull(sellerIdentifyModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both the module and the app component must have been set, or checkBuilderRequirement throws
     * an IllegalStateException naming the missing class. The two setters can be called in either
     * order.
     */
    public SellerIdentifyComponent build() {
      Preconditions.checkBuilderRequirement(sellerIdentifyModule, SellerIdentifyModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSellerIdentifyComponent(sellerIdentifyModule, appComponent);
    }
  }
}
