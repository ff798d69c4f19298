/*
 * Dagger-style factory for BuyCarPresenter: get() constructs the presenter with the view taken
 * from viewProvider at that moment, then runs the members injector on it, so field injection
 * always follows construction and each get() yields a new presenter.
 */
package com.lanvavio.car8891.optimization.buycar;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BuyCarPresenter_Factory implements Factory<BuyCarPresenter> {

    private final MembersInjector<BuyCarPresenter> buyCarPresenterMembersInjector;

    private final Provider<BuyCarContract.View> viewProvider;

    public BuyCarPresenter_Factory(
            MembersInjector<BuyCarPresenter> buyCarPresenterMembersInjector, Provider<BuyCarContract.View> viewProvider) {
        // These asserts run only when the JVM enables assertions; otherwise a null argument is
        // accepted here and fails later in get().
        assert buyCarPresenterMembersInjector != null;
        this.buyCarPresenterMembersInjector = buyCarPresenterMembersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public BuyCarPresenter get() {
        BuyCarPresenter instance = new BuyCarPresenter(viewProvider.get());
        buyCarPresenterMembersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<BuyCarPresenter> create(
            MembersInjector<BuyCarPresenter> buyCarPresenterMembersInjector, Provider<BuyCarContract.View> viewProvider) {
        return new BuyCarPresenter_Factory(buyCarPresenterMembersInjector, viewProvider);
    }
}
