/*
 * Tracks one Retrofit call at a time. Adding a call cancels the one added before it, so only the
 * latest call stays live.
 */
package com.lanvavio.car8891.optimization.common.network;

import retrofit2.Call;

/**
 * 維護只能同時發送一個請求的限制
 */
public class SingleRequestPool {
    private Call<?> call;

    public void addRequest(Call<?> call) {
        if (this.call != null) this.call.cancel();
        this.call = call;
    }
}
