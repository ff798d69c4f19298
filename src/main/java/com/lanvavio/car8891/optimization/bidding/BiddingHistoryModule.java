/*
 * Supplies the history view passed to its constructor to the Dagger graph, so
 * BiddingHistoryPresenter can receive it.
 */
package com.lanvavio.car8891.optimization.bidding;

import dagger.Module;
import dagger.Provides;

@Module
public class BiddingHistoryModule {
    private final BiddingContract.HistoryView mView;

    public BiddingHistoryModule(BiddingContract.HistoryView view) {
        mView = view;
    }

    @Provides
    public BiddingContract.HistoryView provideBiddingHistoryView(){
        return mView;
    }
}
