/*
 * Holds a BiddingContract.View given at construction and returns it to the components that build
 * presenters.
 */
package com.lanvavio.car8891.optimization.bidding;

public class MyBiddingModule {

    private final BiddingContract.View mView;

    public MyBiddingModule(BiddingContract.View view) {
        mView = view;
    }

    BiddingContract.View provideBiddingContractView() {
        return mView;
    }
}
