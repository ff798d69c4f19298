package com.lanvavio.car8891.optimization.shop;

import dagger.Module;
import dagger.Provides;

@Module
public class ShopPresenterModule {
    private final ShopContract.ShopView mView;

    public ShopPresenterModule(ShopContract.ShopView view) {
        mView = view;
    }

    @Provides
    ShopContract.ShopView provideShopContractView() {
        return mView;
    }
}
