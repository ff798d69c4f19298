/*
 * Declares the injection entry point that fills SellCarFragment's presenter.
 */
package com.lanvavio.car8891.optimization.sellcar;

public interface SellCarComponent {
    void inject(SellCarFragment fragment);
}
