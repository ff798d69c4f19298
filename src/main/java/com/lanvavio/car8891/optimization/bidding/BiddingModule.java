/*
 * Holds the bidding view passed at construction and returns that same instance on every
 * provideBiddingView call.
 */
package com.lanvavio.car8891.optimization.bidding;

public class BiddingModule {
    private final BiddingContract.BiddingView mView;

    public BiddingModule(BiddingContract.BiddingView view) {
        mView = view;
    }

    public BiddingContract.BiddingView provideBiddingView() {
        return mView;
    }
}
