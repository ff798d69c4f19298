/*
 * Dagger provider that reads the contract view from the module each time get is called. The static
 * method rejects a null result with a NullPointerException carrying the given message.
 */
package com.lanvavio.car8891.optimization.audit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OtherOrganizationModule_ProvideOtherOrganizationViewFactory implements Factory<OtherOrganizationContract.View> {
    private OtherOrganizationModule module;

    public OtherOrganizationModule_ProvideOtherOrganizationViewFactory(OtherOrganizationModule module) {
        this.module = module;
    }

    @Override
    public OtherOrganizationContract.View get() {
        return provideOtherOrganizationView(module);
    }

    public static OtherOrganizationContract.View provideOtherOrganizationView(OtherOrganizationModule instance) {
        return Preconditions.checkNotNull(instance.provideOtherOrganizationView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
