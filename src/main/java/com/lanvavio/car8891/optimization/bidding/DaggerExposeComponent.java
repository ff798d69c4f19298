/*
 * Connects a BiddingExposeFragment to its dependencies. inject builds a BiddingRecordPresenter
 * around the view held by MyBiddingModule. It then gives that presenter a BiddingRecordModel whose
 * client comes from AppComponent's getRestClient. Both the module and AppComponent must be passed
 * to the Builder before build. Nothing is cached, so each inject call creates its own presenter
 * and model.
 */
package com.lanvavio.car8891.optimization.bidding;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.BiddingRecordModel;
import com.lanvavio.car8891.optimization.data.model.BiddingRecordModel_Factory;
import com.lanvavio.car8891.optimization.data.model.BiddingRecordModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerExposeComponent implements ExposeComponent {
    private final MyBiddingModule myBiddingModule;

    private final AppComponent appComponent;

    private DaggerExposeComponent(MyBiddingModule myBiddingModuleParam, AppComponent appComponentParam) {
        this.myBiddingModule = myBiddingModuleParam;
        this.appComponent = appComponentParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns a brand-new model on every call, with its client already injected.
     */
    private BiddingRecordModel getBiddingRecordModel() {
        return injectBiddingRecordModel(BiddingRecordModel_Factory.newInstance());
    }

    /**
     * The view is passed to the presenter's constructor, and its model is set afterwards by member
     * injection.
     */
    private BiddingRecordPresenter getBiddingRecordPresenter() {
        return injectBiddingRecordPresenter(BiddingRecordPresenter_Factory.newInstance(MyBiddingModule_ProvideBiddingContractViewFactory.provideBiddingContractView(myBiddingModule)));
    }

    @Override
    public void inject(BiddingExposeFragment biddingExposeFragment) {
        injectBiddingExposeFragment(biddingExposeFragment);
    }

    private BiddingRecordModel injectBiddingRecordModel(BiddingRecordModel instance) {
        // A null client from AppComponent fails here with a NullPointerException carrying this
        // message, instead of leaving the model without a client.
        BiddingRecordModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private BiddingRecordPresenter injectBiddingRecordPresenter(BiddingRecordPresenter instance) {
        BiddingRecordPresenter_MembersInjector.injectMModel(instance, getBiddingRecordModel());
        return instance;
    }

    private BiddingExposeFragment injectBiddingExposeFragment(BiddingExposeFragment instance) {
        // The presenter is built only now, so one fragment injected twice gets a second presenter.
        BiddingExposeFragment_MembersInjector.injectMPresenter(instance, getBiddingRecordPresenter());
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

        public ExposeComponent build() {
            // Throws IllegalStateException naming the missing class if myBiddingModule was never
            // called.
            Preconditions.checkBuilderRequirement(myBiddingModule, MyBiddingModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerExposeComponent(myBiddingModule, appComponent);
        }
    }
}
