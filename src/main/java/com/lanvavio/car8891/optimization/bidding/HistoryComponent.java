package com.lanvavio.car8891.optimization.bidding;

/**
 * Injects the history presenter into BiddingHistoryFragment.
 */
public interface HistoryComponent {
    void inject(BiddingHistoryFragment biddingHistoryFragment);
}
