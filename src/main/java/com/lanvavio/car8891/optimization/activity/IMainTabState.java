/*
 * Adds tab-change handling and direct jumps to the buy and sell tabs on top of the lifecycle
 * callbacks.
 */
package com.lanvavio.car8891.optimization.activity;

public interface IMainTabState extends ILifeCycle {

    /**
     * 视图切换回调方法
     */
    void onTabChanged(String tabTitle);

    /**
     * 切换到买车布局
     */
    void changeToBuy();

    /**
     * 切换到卖车布局
     */
    void changeToSell();
}
