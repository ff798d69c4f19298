/*
 * Declares injection into both BuyCarFragment and BuyCarFragment2.
 */
package com.lanvavio.car8891.optimization.buycar;

public interface BuyCarComponent {
    void inject(BuyCarFragment2 fragment);

    void inject(BuyCarFragment fragment);
}
