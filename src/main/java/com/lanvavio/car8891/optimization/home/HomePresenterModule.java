/*
 * Holds the home view given at construction and provides it to the injector, which hands it to the
 * HomePresenter constructor.
 */
package com.lanvavio.car8891.optimization.home;

import dagger.Module;
import dagger.Provides;

@Module
public class HomePresenterModule {

    private final HomeContract.View mView;

    public HomePresenterModule(HomeContract.View mView) {
        this.mView = mView;
    }

    @Provides
    HomeContract.View provideHomeContractView() {
        return mView;
    }
}
