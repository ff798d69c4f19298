/*
 * Dagger module that hands the View it was built with to the rest of the audit graph, as one
 * instance in CustomerAuditScope.
 */
package com.lanvavio.car8891.optimization.audit;

import dagger.Module;
import dagger.Provides;

@Module
public class CustomerAuditModule {
    private final CustomerAuditContract.View mView;

    public CustomerAuditModule(CustomerAuditContract.View view) {
        mView = view;
    }

    @CustomerAuditScope
    @Provides
    public CustomerAuditContract.View provideCustomerAuditView() {
        return mView;
    }
}
