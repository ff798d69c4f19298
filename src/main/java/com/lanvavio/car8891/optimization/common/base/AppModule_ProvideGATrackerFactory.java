/*
 * Adapts AppModule.provideGATracker to Dagger's Factory interface. Each get() asks the module
 * again, and a null tracker fails the non-null check instead of being passed on.
 */
package com.lanvavio.car8891.optimization.common.base;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGATrackerFactory implements Factory<Tracker> {
    private final AppModule module;

    public AppModule_ProvideGATrackerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Tracker get() {
        return provideGATracker(module);
    }

    public static AppModule_ProvideGATrackerFactory create(AppModule module) {
        return new AppModule_ProvideGATrackerFactory(module);
    }

    /**
     * The component calls this static form directly from getGATracker.
     */
    public static Tracker provideGATracker(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.provideGATracker(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
