/*
 * Assigns the injected presenter straight to the activity's field, which works because that field
 * is package-private.
 */
package com.lanvavio.car8891.optimization.audit;

public final class OtherOrganizationActivity_MembersInjector {
    public static void injectMPresenter(OtherOrganizationActivity instance, OtherOrganizationPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
