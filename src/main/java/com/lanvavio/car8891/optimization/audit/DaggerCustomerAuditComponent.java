/*
 * Builds the object graph for the customer audit screen. The builder must receive a
 * `CustomerAuditModule` and an `AppComponent`. `inject` then gives `CustomerAuditActivity` a new
 * `CustomerAuditPresenter`, made from the module's view, a new `AuditModel` and the app
 * component's `RestClient`.
 */
package com.lanvavio.car8891.optimization.audit;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.AuditModel;
import com.lanvavio.car8891.optimization.data.model.AuditModel_Factory;
import com.lanvavio.car8891.optimization.data.model.AuditModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerCustomerAuditComponent implements CustomerAuditComponent {
    private final AppComponent appComponent;
    private final CustomerAuditModule customerAuditModule;

    private DaggerCustomerAuditComponent(CustomerAuditModule customerAuditModuleParam, AppComponent appComponentParam) {
        this.customerAuditModule = customerAuditModuleParam;
        this.appComponent = appComponentParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(CustomerAuditActivity activity) {
        injectCustomerAuditActivity(activity);
    }

    /**
     * Each call makes a new `AuditModel`. The `RestClient` is passed to the constructor and then
     * set again on its `mClient` field. A null client throws `NullPointerException` with the given
     * message.
     */
    private AuditModel getAuditModel() {
        return injectAuditModel(AuditModel_Factory.newInstance(Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method")));
    }

    private AuditModel injectAuditModel(AuditModel instance) {
        AuditModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private CustomerAuditPresenter getCustomerAuditPresenter() {
        // The presenter also receives the `RestClient` directly, fetched by a separate call to the
        // app component.
        return new CustomerAuditPresenter(CustomerAuditModule_ProvideCustomerAuditViewFactory.provideCustomerAuditView(customerAuditModule), getAuditModel(), Preconditions.checkNotNull(appComponent.getRestClient(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Every `inject` call builds a fresh presenter and model.
     */
    private CustomerAuditActivity injectCustomerAuditActivity(CustomerAuditActivity instance) {
        CustomerAuditActivity_MembersInjector.injectMPresenter(instance, getCustomerAuditPresenter());
        return instance;
    }

    public static final class Builder {
        private CustomerAuditModule customerAuditModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder customerAuditModule(CustomerAuditModule customerAuditModule) {
            // A null argument throws `NullPointerException` right away rather than at `build`.
            this.customerAuditModule = Preconditions.checkNotNull(customerAuditModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws `IllegalStateException` if either setter was never called.
         */
        public CustomerAuditComponent build() {
            Preconditions.checkBuilderRequirement(customerAuditModule, CustomerAuditModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerCustomerAuditComponent(customerAuditModule, appComponent);
        }
    }
}
