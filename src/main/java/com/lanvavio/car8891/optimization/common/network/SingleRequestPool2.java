/*
 * Records only the first call added and ignores later ones until finishCall empties the slot. It
 * never cancels, starts or returns a call.
 */
package com.lanvavio.car8891.optimization.common.network;

import retrofit2.Call;

/**
 * 維護只能發送一個請求 等到請求結束才能再發送下一個一樣的請求
 */
public class SingleRequestPool2 {
    private Call<?> call;

    public void addRequest(Call<?> call) {
        if (this.call != null) return;
        this.call = call;
    }

    public void finishCall() {
        this.call = null;
    }
}
