/*
 * Sets the activity's presenter by writing its non-private mPresenter field directly.
 */
package com.lanvavio.car8891.optimization.publish;

public final class PublishActivity_MembersInjector {

    public static void injectMPresenter(PublishActivity instance, PublishPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
