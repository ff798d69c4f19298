/*
 * Static setter that puts the presenter into BrandActivity's package-private injected field.
 */
package com.lanvavio.car8891.optimization.brand;

@SuppressWarnings("WeakerAccess")
public final class BrandActivity_MembersInjector {
    public static void injectMPresenter(BrandActivity instance, BrandPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
