package com.lanvavio.car8891.optimization.shop;

import dagger.Module;
import dagger.Provides;

@Module
public class ShopListPresenterModule {
    private final ShopContract.ShopListView mView;

    public ShopListPresenterModule(ShopContract.ShopListView view) {
        mView = view;
    }

    @Provides
    ShopContract.ShopListView provideShopListView() {
        return mView;
    }
}
