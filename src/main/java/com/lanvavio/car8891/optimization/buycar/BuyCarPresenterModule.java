package com.lanvavio.car8891.optimization.buycar;

import dagger.Module;
import dagger.Provides;

/**
 * This is a Dagger module. We use this to pass in the View dependency to
 * the {@link BuyCarPresenter}.
 */
@Module
public class BuyCarPresenterModule {
    private final BuyCarContract.View mView;

    /**
     * Every provide call returns this same view reference.
     */
    public BuyCarPresenterModule(BuyCarContract.View view) {
        mView = view;
    }

    @Provides
    BuyCarContract.View provideBuyCarContractView() {
        return mView;
    }
}
