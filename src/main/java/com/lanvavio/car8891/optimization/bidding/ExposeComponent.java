package com.lanvavio.car8891.optimization.bidding;

/**
 * Injects the record presenter into the expose tab fragment.
 */
public interface ExposeComponent {
    void inject(BiddingExposeFragment biddingExposeFragment);
}
