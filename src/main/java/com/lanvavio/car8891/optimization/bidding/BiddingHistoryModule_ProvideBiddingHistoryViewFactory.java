/*
 * Provides the history view by asking the module and fails with a NullPointerException carrying a
 * message if the module returns null, since that provider is not marked nullable. get and the
 * static method give the same result.
 */
package com.lanvavio.car8891.optimization.bidding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BiddingHistoryModule_ProvideBiddingHistoryViewFactory
        implements Factory<BiddingContract.HistoryView> {
    private BiddingHistoryModule module;

    public BiddingHistoryModule_ProvideBiddingHistoryViewFactory(BiddingHistoryModule module) {
        this.module = module;
    }

    @Override
    public BiddingContract.HistoryView get() {
        return provideBiddingHistoryView(module);
    }

    public static BiddingContract.HistoryView provideBiddingHistoryView(BiddingHistoryModule module) {
        return Preconditions.checkNotNull(
                module.provideBiddingHistoryView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
