/*
 * Connects a BiddingFragment to a BiddingRecordPresenter built around the view from
 * MyBiddingModule. The presenter receives a BiddingRecordModel whose client comes from
 * AppComponent. The wiring matches the expose component, but the inject target is BiddingFragment.
 * Build requires both the module and AppComponent. Every inject call creates its own presenter and
 * model.
 */
package com.lanvavio.car8891.optimization.bidding;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.BiddingRecordModel;
import com.lanvavio.car8891.optimization.data.model.BiddingRecordModel_Factory;
import com.lanvavio.car8891.optimization.data.model.BiddingRecordModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerMyBiddingComponent implements MyBiddingComponent {
    private final MyBiddingModule myBiddingModule;

    private final AppComponent appComponent;

    private DaggerMyBiddingComponent(MyBiddingModule myBiddingModuleParam, AppComponent appComponentParam) {
        this.myBiddingModule = myBiddingModuleParam;
        this.appComponent = appComponentParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call constructs a new model and injects the REST client from AppComponent into it.
     */
    private BiddingRecordModel getBiddingRecordModel() {
        return injectBiddingRecordModel(BiddingRecordModel_Factory.newInstance());
    }

    private BiddingRecordPresenter getBiddingRecordPresenter() {
        // The view is obtained through the module's static provider, which rejects a null view.
        return injectBiddingRecordPresenter(BiddingRecordPresenter_Factory.newInstance(MyBiddingModule_ProvideBiddingContractViewFactory.provideBiddingContractView(myBiddingModule)));
    }

    @Override
    public void inject(BiddingFragment biddingFragment) {
        injectBiddingFragment(biddingFragment);
    }

    private BiddingRecordModel injectBiddingRecordModel(BiddingRecordModel instance) {
        // The message text is what a caller sees if getRestClient returns null.
        BiddingRecordModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private BiddingRecordPresenter injectBiddingRecordPresenter(BiddingRecordPresenter instance) {
        BiddingRecordPresenter_MembersInjector.injectMModel(instance, getBiddingRecordModel());
        return instance;
    }

    private BiddingFragment injectBiddingFragment(BiddingFragment instance) {
        // The fragment receives a new presenter, whose model was injected before this assignment.
        BiddingFragment_MembersInjector.injectMPresenter(instance, getBiddingRecordPresenter());
        return instance;
    }

    public static final class Builder {
        private MyBiddingModule myBiddingModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder myBiddingModule(MyBiddingModule myBiddingModule) {
            this.myBiddingModule = Preconditions.checkNotNull(myBiddingModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public MyBiddingComponent build() {
            // Fails with IllegalStateException if the module was not supplied; the appComponent
            // check follows only after this passes.
            Preconditions.checkBuilderRequirement(myBiddingModule, MyBiddingModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerMyBiddingComponent(myBiddingModule, appComponent);
        }
    }
}
