/*
 * Supplies the view held by a MyBiddingModule and refuses a null result.
 */
package com.lanvavio.car8891.optimization.bidding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyBiddingModule_ProvideBiddingContractViewFactory implements Factory<BiddingContract.View> {
    private MyBiddingModule module;

    @Override
    public BiddingContract.View get() {
        return provideBiddingContractView(module);
    }

    /**
     * Components call this statically with their own module. It throws NullPointerException with
     * this message if the module holds a null view.
     */
    public static BiddingContract.View provideBiddingContractView(MyBiddingModule instance) {
        return Preconditions.checkNotNull(instance.provideBiddingContractView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
