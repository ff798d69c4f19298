/*
 * Keeps the view passed in at construction and hands it to the component, so the presenter
 * receives it.
 */
package com.lanvavio.car8891.optimization.identify;

public class SellerIdentifyModule {
    private final SellerIdentifyContract.View mView;

    public SellerIdentifyModule(SellerIdentifyContract.View view) {
        mView = view;
    }

    public SellerIdentifyContract.View provideSellerIdentifyView(){
        return mView;
    }
}
