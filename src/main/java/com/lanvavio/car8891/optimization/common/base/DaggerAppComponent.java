/*
 * Wires AppModule into the AppComponent interface. initialize builds one provider per binding and
 * wraps most of them in DoubleCheck, so those getters return the same instance on every call. The
 * analytics tracker is left unwrapped, and getGATracker goes straight to the module, so it asks
 * CarApplication each time. Providers are created in dependency order, because later factories
 * take the earlier providers as constructor arguments. Get an instance through builder(), then
 * appModule(...), then build().
 */
package com.lanvavio.car8891.optimization.common.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.optimization.common.utils.LocationTracker2;
import com.google.android.gms.analytics.Tracker;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    private final AppModule appModule;

    private Provider<Context> provideApplicationProvider;

    private Provider<AndroidSystemUtil> provideAndroidSystemUtilProvider;

    private Provider<Tracker> provideGATrackerProvider;

    private Provider<RestClient> provideRestClientProvider;

    private Provider<SharedPreferences> provideSharedPreferenceProvider;

    private Provider<LocationTracker2> provideLocationTrackerProvider;

    /**
     * Private, so only Builder.build creates instances, after checking that a module was set.
     */
    private DaggerAppComponent(AppModule appModuleParam) {
        this.appModule = appModuleParam;
        initialize(appModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final AppModule appModuleParam) {
        this.provideApplicationProvider = DoubleCheck.provider(
                AppModule_ProvideApplicationFactory.create(appModuleParam));
        this.provideAndroidSystemUtilProvider = DoubleCheck.provider(
                AppModule_ProvideAndroidSystemUtilFactory.create(appModuleParam));
        // Not wrapped in DoubleCheck, so each use calls AppModule.provideGATracker again.
        this.provideGATrackerProvider = AppModule_ProvideGATrackerFactory.create(appModuleParam);
        // Must come after the three providers it takes. The resulting RestClient is cached after
        // the first get().
        this.provideRestClientProvider = DoubleCheck.provider(
                AppModule_ProvideRestClientFactory.create(
                        appModuleParam,
                        provideApplicationProvider,
                        provideAndroidSystemUtilProvider,
                        provideGATrackerProvider));
        this.provideSharedPreferenceProvider = DoubleCheck.provider(
                AppModule_ProvideSharedPreferenceFactory.create(
                        appModuleParam,
                        provideApplicationProvider));
        this.provideLocationTrackerProvider = DoubleCheck.provider(
                AppModule_ProvideLocationTrackerFactory.create(
                        appModuleParam,
                        provideApplicationProvider));
    }

    @Override
    public Context getContext() {
        return provideApplicationProvider.get();
    }

    @Override
    public AndroidSystemUtil getAndroidSystemUtil() {
        return provideAndroidSystemUtilProvider.get();
    }

    @Override
    public RestClient getRestClient() {
        return provideRestClientProvider.get();
    }

    @Override
    public SharedPreferences getSharedPrf() {
        return provideSharedPreferenceProvider.get();
    }

    @Override
    public LocationTracker2 getLocationTracker() {
        return provideLocationTrackerProvider.get();
    }

    @Override
    public Tracker getGATracker() {
        // Bypasses provideGATrackerProvider and calls the static factory method directly, with the
        // same effect: a fresh module call plus the null check.
        return AppModule_ProvideGATrackerFactory.provideGATracker(appModule);
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // Rejects a null module at once with NullPointerException.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // Throws IllegalStateException if appModule(...) was never called.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new DaggerAppComponent(appModule);
        }
    }
}
