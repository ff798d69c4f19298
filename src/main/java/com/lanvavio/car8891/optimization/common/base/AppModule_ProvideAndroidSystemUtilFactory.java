/*
 * Wraps AppModule.provideAndroidSystemUtil as a Dagger Factory. Each get() calls the module again,
 * so each call builds a new AndroidSystemUtil, and the static method throws if the module returns
 * null. Any caching comes only from the DoubleCheck wrapper that the component puts around this
 * factory.
 */
package com.lanvavio.car8891.optimization.common.base;

import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAndroidSystemUtilFactory
        implements Factory<AndroidSystemUtil> {
    private final AppModule module;

    public AppModule_ProvideAndroidSystemUtilFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public AndroidSystemUtil get() {
        return provideAndroidSystemUtil(module);
    }

    public static AppModule_ProvideAndroidSystemUtilFactory create(AppModule module) {
        return new AppModule_ProvideAndroidSystemUtilFactory(module);
    }

    public static AndroidSystemUtil provideAndroidSystemUtil(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.provideAndroidSystemUtil(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
