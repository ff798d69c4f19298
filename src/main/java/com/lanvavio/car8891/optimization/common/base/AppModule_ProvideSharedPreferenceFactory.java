/*
 * Adapts AppModule.provideSharedPreference to Dagger's Factory. get takes a Context from the
 * supplied provider, passes it to the module method and rejects a null result.
 */
package com.lanvavio.car8891.optimization.common.base;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Factory for AppModule.provideSharedPreference; DaggerAppComponent caches the result. */
public final class AppModule_ProvideSharedPreferenceFactory
        implements Factory<SharedPreferences> {
    private final AppModule module;

    /**
     * Resolved once per get, so the Context binding is not touched until preferences are
     * requested.
     */
    private final Provider<Context> contextProvider;

    public AppModule_ProvideSharedPreferenceFactory(
            AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        return provideSharedPreference(module, contextProvider.get());
    }

    /**
     * Static creator that takes the same module and provider as the constructor.
     */
    public static AppModule_ProvideSharedPreferenceFactory create(
            AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvideSharedPreferenceFactory(module, contextProvider);
    }

    /**
     * Usable without a factory when the caller already has the Context; throws
     * NullPointerException if the module returns null.
     */
    public static SharedPreferences provideSharedPreference(AppModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideSharedPreference(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
