/*
 * Callback pair for switching to the buy side or the sell side.
 */
package com.lanvavio.car8891.optimization.home;

public interface IChangeTabListener {
    void changeToBuy();

    void changeToSell();
}
