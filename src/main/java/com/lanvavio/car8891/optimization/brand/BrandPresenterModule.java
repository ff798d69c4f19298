/*
 * Dagger module that supplies the view given to its constructor as BrandContract.View, scoped to
 * the activity component.
 */
package com.lanvavio.car8891.optimization.brand;

import com.lanvavio.car8891.optimization.common.base.ActivityScope;

import dagger.Module;
import dagger.Provides;

@SuppressWarnings("WeakerAccess")
@Module
public class BrandPresenterModule {
    private final BrandContract.View mView;

    public BrandPresenterModule(BrandContract.View view) {
        mView = view;
    }

    @ActivityScope
    @Provides
    BrandContract.View provideBrandContractView() {
        return mView;
    }
}
