/*
 * Connects a BiddingHistoryFragment to a BiddingHistoryPresenter, using the same chain as the
 * other bidding components. The presenter is constructed with the view supplied by
 * BiddingHistoryModule. It then receives a BiddingRecordModel whose client is taken from
 * AppComponent. The Builder needs both BiddingHistoryModule and AppComponent before build
 * succeeds. Every inject call creates a separate presenter and model and shares neither.
 */
package com.lanvavio.car8891.optimization.bidding;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.BiddingRecordModel;
import com.lanvavio.car8891.optimization.data.model.BiddingRecordModel_Factory;
import com.lanvavio.car8891.optimization.data.model.BiddingRecordModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerHistoryComponent implements HistoryComponent {
    private final BiddingHistoryModule biddingHistoryModule;

    private final AppComponent appComponent;

    private DaggerHistoryComponent(BiddingHistoryModule biddingHistoryModuleParam, AppComponent appComponentParam) {
        this.biddingHistoryModule = biddingHistoryModuleParam;
        this.appComponent = appComponentParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * No scoping: a fresh BiddingRecordModel is made for each presenter that asks for one.
     */
    private BiddingRecordModel getBiddingRecordModel() {
        return injectBiddingRecordModel(BiddingRecordModel_Factory.newInstance());
    }

    private BiddingHistoryPresenter getBiddingHistoryPresenter() {
        // The history presenter's constructor takes the view from the module, so a module built
        // around a null view would fail inside the provider.
        return injectBiddingHistoryPresenter(BiddingHistoryPresenter_Factory.newInstance(BiddingHistoryModule_ProvideBiddingHistoryViewFactory.provideBiddingHistoryView(biddingHistoryModule)));
    }

    @Override
    public void inject(BiddingHistoryFragment biddingHistoryFragment) {
        injectBiddingHistoryFragment(biddingHistoryFragment);
    }

    private BiddingRecordModel injectBiddingRecordModel(BiddingRecordModel instance) {
        // The client is checked for null before injection, so a missing REST client surfaces at
        // inject time rather than on first request.
        BiddingRecordModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private BiddingHistoryPresenter injectBiddingHistoryPresenter(BiddingHistoryPresenter instance) {
        BiddingHistoryPresenter_MembersInjector.injectMModel(instance, getBiddingRecordModel());
        return instance;
    }

    private BiddingHistoryFragment injectBiddingHistoryFragment(BiddingHistoryFragment instance) {
        BiddingHistoryFragment_MembersInjector.injectMPresenter(instance, getBiddingHistoryPresenter());
        return instance;
    }

    public static final class Builder {
        private BiddingHistoryModule biddingHistoryModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * A null argument throws NullPointerException immediately, so the builder never stores
         * null.
         */
        public Builder biddingHistoryModule(BiddingHistoryModule biddingHistoryModule) {
            this.biddingHistoryModule = Preconditions.checkNotNull(biddingHistoryModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public HistoryComponent build() {
            // Both requirements are checked before construction, so the private constructor always
            // receives two non-null values.
            Preconditions.checkBuilderRequirement(biddingHistoryModule, BiddingHistoryModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerHistoryComponent(biddingHistoryModule, appComponent);
        }
    }
}
