/*
 * Dagger module that exposes the view given to its constructor, so the graph can supply the
 * activity wherever a YesCertificationContract.View is needed.
 */
package com.lanvavio.car8891.optimization.audit;

import dagger.Module;
import dagger.Provides;

@Module
public class YesCertificationModule {

    private final YesCertificationContract.View mView;

    public YesCertificationModule(YesCertificationContract.View view) {
        mView = view;
    }

    @Provides
    public YesCertificationContract.View provideYesCertificationView() {
        return mView;
    }
}
