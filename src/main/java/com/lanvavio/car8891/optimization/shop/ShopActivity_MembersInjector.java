/*
 * Assigns the given presenter to ShopActivity's mPresenter field.
 */
package com.lanvavio.car8891.optimization.shop;

public final class ShopActivity_MembersInjector {

    public static void injectMPresenter(ShopActivity instance, ShopPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
