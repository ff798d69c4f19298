package com.lanvavio.car8891.optimization.audit;

import dagger.Module;
import dagger.Provides;

/**
 * This is a Dagger module. We use this to pass in the View dependency.
 */
@Module
public class OtherOrganizationModule {

    private final OtherOrganizationContract.View mView;

    /**
     * Keeps the view so the component can provide it to anything that asks for it.
     */
    public OtherOrganizationModule(OtherOrganizationContract.View view) {
        mView = view;
    }

    @Provides
    public OtherOrganizationContract.View provideOtherOrganizationView() {
        return mView;
    }

}
