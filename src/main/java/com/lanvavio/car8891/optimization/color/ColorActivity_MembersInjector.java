/*
 * Writes the presenter into ColorActivity's package-private field and is called by
 * DaggerColorComponent during injection.
 */
package com.lanvavio.car8891.optimization.color;

public final class ColorActivity_MembersInjector {

    public static void injectMPresenter(ColorActivity instance,
                                        ColorPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
