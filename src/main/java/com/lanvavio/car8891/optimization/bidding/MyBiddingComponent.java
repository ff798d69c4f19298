/*
 * Declares the single injection entry point for a BiddingFragment.
 */
package com.lanvavio.car8891.optimization.bidding;

public interface MyBiddingComponent {
    void inject(BiddingFragment biddingFragment);
}
