/*
 * Builds the object graph for the yes-certification screen from a required
 * `YesCertificationModule` and `AppComponent`. `inject` gives `YesCertificationActivity` a new
 * `YesCertificationPresenter` made from the module's view and a new `AuditModel`. That presenter's
 * model field is then set a second time.
 */
package com.lanvavio.car8891.optimization.audit;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.AuditModel;
import com.lanvavio.car8891.optimization.data.model.AuditModel_Factory;
import com.lanvavio.car8891.optimization.data.model.AuditModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerYesCertificationComponent implements YesCertificationComponent {
    private final AppComponent appComponent;
    private final YesCertificationModule yesCertificationModule;

    private DaggerYesCertificationComponent(YesCertificationModule yesCertificationModuleParam, AppComponent appComponentParam) {
        this.yesCertificationModule = yesCertificationModuleParam;
        this.appComponent = appComponentParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(YesCertificationActivity activity) {
        injectYesCertificationActivity(activity);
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

    private YesCertificationPresenter getYesCertificationPresenter() {
        // `getAuditModel` runs twice for one presenter: once for the constructor, then again in
        // `injectYesCertificationPresenter`.
        return injectYesCertificationPresenter(YesCertificationPresenter_Factory.newInstance(YesCertificationModule_ProvideYesCertificationViewFactory.provideYesCertificationView(yesCertificationModule), getAuditModel()));
    }

    private YesCertificationPresenter injectYesCertificationPresenter(YesCertificationPresenter instance) {
        // Sets `mModel` to a second `AuditModel` instance, separate from the one passed to the
        // constructor.
        YesCertificationPresenter_MembersInjector.injectMModel(instance, getAuditModel());
        return instance;
    }

    private YesCertificationActivity injectYesCertificationActivity(YesCertificationActivity instance) {
        // Every `inject` call builds a new presenter.
        YesCertificationActivity_MembersInjector.injectMPresenter(instance, getYesCertificationPresenter());
        return instance;
    }

    public static final class Builder {
        private YesCertificationModule yesCertificationModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder yesCertificationModule(YesCertificationModule yesCertificationModule) {
            // A null argument throws `NullPointerException` right away rather than at `build`.
            this.yesCertificationModule = Preconditions.checkNotNull(yesCertificationModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws `IllegalStateException` if either setter was never called.
         */
        public YesCertificationComponent build() {
            Preconditions.checkBuilderRequirement(yesCertificationModule, YesCertificationModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerYesCertificationComponent(yesCertificationModule, appComponent);
        }
    }
}
