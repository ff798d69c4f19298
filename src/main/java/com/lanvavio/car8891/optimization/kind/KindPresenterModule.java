/*
 * Holds the view given at construction and hands it to the component for the presenter.
 */
package com.lanvavio.car8891.optimization.kind;

public class KindPresenterModule {

    private final KindContract.View mView;

    public KindPresenterModule(KindContract.View view) {
        mView = view;
    }

    public KindContract.View provideKindContractView() {
        return mView;
    }
}
