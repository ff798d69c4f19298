/*
 * Adapts AppModule.provideApplication to Dagger's Factory interface: get delegates to the static
 * provideApplication, which throws NullPointerException if the module returns a null Context.
 */
package com.lanvavio.car8891.optimization.common.base;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Factory for AppModule.provideApplication; DaggerAppComponent caches the result. */
public final class AppModule_ProvideApplicationFactory implements Factory<Context> {
    private final AppModule module;

    public AppModule_ProvideApplicationFactory(AppModule module) {
        this.module = module;
    }

    /**
     * Calls the module again on every get; the factory itself holds no result.
     */
    @Override
    public Context get() {
        return provideApplication(module);
    }

    public static AppModule_ProvideApplicationFactory create(AppModule module) {
        return new AppModule_ProvideApplicationFactory(module);
    }

    /**
     * The static form lets a component call the module method directly, without a factory
     * instance.
     */
    public static Context provideApplication(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.provideApplication(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
