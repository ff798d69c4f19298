/*
 * Builds the object graph for the other-organization screen from a required
 * `OtherOrganizationModule` and `AppComponent`. `inject` gives `OtherOrganizationActivity` a new
 * `OtherOrganizationPresenter` made from the module's view and a new `AuditModel`. That
 * presenter's model field is then set a second time.
 */
package com.lanvavio.car8891.optimization.audit;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.AuditModel;
import com.lanvavio.car8891.optimization.data.model.AuditModel_Factory;
import com.lanvavio.car8891.optimization.data.model.AuditModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerOtherOrganizationComponent implements OtherOrganizationComponent {
    private final AppComponent appComponent;
    private final OtherOrganizationModule otherOrganizationModule;

    private DaggerOtherOrganizationComponent(OtherOrganizationModule otherOrganizationModuleParam, AppComponent appComponentParam) {
        this.otherOrganizationModule = otherOrganizationModuleParam;
        this.appComponent = appComponentParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(OtherOrganizationActivity activity) {
        injectOtherOrganizationActivity(activity);
    }

    private AuditModel getAuditModel() {
        // Each call makes a new `AuditModel` with the app component's `RestClient`, passed to the
        // constructor and set again on `mClient`. A null client throws `NullPointerException`.
        return injectAuditModel(AuditModel_Factory.newInstance(Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method")));
    }

    private AuditModel injectAuditModel(AuditModel instance) {
        AuditModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private OtherOrganizationPresenter getOtherOrganizationPresenter() {
        // `getAuditModel` runs twice for one presenter: once for the constructor, then again in
        // `injectOtherOrganizationPresenter`.
        return injectOtherOrganizationPresenter(OtherOrganizationPresenter_Factory.newInstance(OtherOrganizationModule_ProvideOtherOrganizationViewFactory.provideOtherOrganizationView(otherOrganizationModule), getAuditModel()));
    }

    private OtherOrganizationPresenter injectOtherOrganizationPresenter(OtherOrganizationPresenter instance) {
        // Sets `mModel` to a second `AuditModel` instance, separate from the one passed to the
        // constructor.
        OtherOrganizationPresenter_MembersInjector.injectMModel(instance, getAuditModel());
        return instance;
    }

    private OtherOrganizationActivity injectOtherOrganizationActivity(OtherOrganizationActivity instance) {
        // Every `inject` call builds a new presenter.
        OtherOrganizationActivity_MembersInjector.injectMPresenter(instance, getOtherOrganizationPresenter());
        return instance;
    }

    public static final class Builder {
        private OtherOrganizationModule otherOrganizationModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder otherOrganizationModule(OtherOrganizationModule otherOrganizationModule) {
            // A null argument throws `NullPointerException` right away rather than at `build`.
            this.otherOrganizationModule = Preconditions.checkNotNull(otherOrganizationModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws `IllegalStateException` if either setter was never called.
         */
        public OtherOrganizationComponent build() {
            Preconditions.checkBuilderRequirement(otherOrganizationModule, OtherOrganizationModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerOtherOrganizationComponent(otherOrganizationModule, appComponent);
        }
    }
}
