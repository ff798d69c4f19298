/*
 * Dagger component in CustomerAuditScope that combines AppComponent and CustomerAuditModule to
 * fill the audit activity's injected fields.
 */
package com.lanvavio.car8891.optimization.audit;

import com.lanvavio.car8891.optimization.common.base.AppComponent;

import dagger.Component;

@CustomerAuditScope
@Component(modules = CustomerAuditModule.class,dependencies = AppComponent.class)
public interface CustomerAuditComponent {

    void inject(CustomerAuditActivity activity);
}
