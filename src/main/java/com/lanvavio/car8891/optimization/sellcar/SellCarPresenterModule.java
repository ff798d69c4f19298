/*
 * Holds the view passed at construction and hands it to the component when it builds the
 * presenter.
 */
package com.lanvavio.car8891.optimization.sellcar;

public class SellCarPresenterModule {
    private final SellCarContract.View mView;

    public SellCarPresenterModule(SellCarContract.View view) {
        mView = view;
    }

    public SellCarContract.View provideSellCarContractView() {
        return mView;
    }
}
