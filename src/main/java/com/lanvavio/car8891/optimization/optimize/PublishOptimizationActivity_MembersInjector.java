/*
 * Sets the activity's package-private mPresenter field straight to the given presenter, with no
 * checks.
 */
package com.lanvavio.car8891.optimization.optimize;

public final class PublishOptimizationActivity_MembersInjector {

    public static void injectMPresenter(PublishOptimizationActivity instance, OptimizationPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
