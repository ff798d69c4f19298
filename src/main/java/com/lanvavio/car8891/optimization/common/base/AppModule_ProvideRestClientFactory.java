/*
 * Factory for the RestClient binding. get() resolves the context, system-helper and tracker
 * providers, in that order, and hands them to AppModule.provideRestClient, which ignores them. The
 * first request for a RestClient through the component therefore also builds an AndroidSystemUtil
 * and fetches the analytics tracker. A null return from the module throws.
 */
package com.lanvavio.car8891.optimization.common.base;

import android.content.Context;

import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRestClientFactory implements Factory<RestClient> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    private final Provider<AndroidSystemUtil> systemUtilProvider;

    /**
     * The component does not wrap this provider in DoubleCheck. Each get() on it calls
     * AppModule.provideGATracker again.
     */
    private final Provider<Tracker> trackerProvider;

    public AppModule_ProvideRestClientFactory(AppModule module,
            Provider<Context> contextProvider,
            Provider<AndroidSystemUtil> systemUtilProvider,
            Provider<Tracker> trackerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.systemUtilProvider = systemUtilProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public RestClient get() {
        // Arguments are evaluated left to right, so the context is resolved first and the tracker
        // last.
        return provideRestClient(
                module, contextProvider.get(), systemUtilProvider.get(), trackerProvider.get());
    }

    public static AppModule_ProvideRestClientFactory create(AppModule module,
            Provider<Context> contextProvider, Provider<AndroidSystemUtil> systemUtilProvider,
            Provider<Tracker> trackerProvider) {
        return new AppModule_ProvideRestClientFactory(
                module, contextProvider, systemUtilProvider, trackerProvider);
    }

    /**
     * Static entry point for callers that already hold resolved values. The null check turns a
     * null module result into a NullPointerException carrying the given message.
     */
    public static RestClient provideRestClient(
            AppModule instance, Context context, AndroidSystemUtil systemUtil, Tracker gaTracker) {
        return Preconditions.checkNotNull(
                instance.provideRestClient(context, systemUtil, gaTracker),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
