/*
 * Turns AppModule.provideLocationTracker into a Factory. Its get() first pulls a Context from the
 * injected provider and then asks the module for a new LocationTracker2 built with it. A null
 * result throws a NullPointerException through Preconditions.
 */
package com.lanvavio.car8891.optimization.common.base;

import android.content.Context;

import com.lanvavio.car8891.optimization.common.utils.LocationTracker2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLocationTrackerFactory
        implements Factory<LocationTracker2> {
    private final AppModule module;

    /**
     * In the component this is the cached application-context provider. Every tracker built here
     * therefore receives the same Context.
     */
    private final Provider<Context> contextProvider;

    public AppModule_ProvideLocationTrackerFactory(
            AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public LocationTracker2 get() {
        return provideLocationTracker(module, contextProvider.get());
    }

    public static AppModule_ProvideLocationTrackerFactory create(
            AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvideLocationTrackerFactory(module, contextProvider);
    }

    public static LocationTracker2 provideLocationTracker(AppModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideLocationTracker(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
