/*
 * Declares the one injection entry that fills a BiddingActivity.
 */
package com.lanvavio.car8891.optimization.bidding;

public interface BiddingComponent {
    void inject(BiddingActivity activity);

}
