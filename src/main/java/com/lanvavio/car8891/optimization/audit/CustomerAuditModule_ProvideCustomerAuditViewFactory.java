/*
 * Supplies the module's View for injection and throws with a fixed message if the provider method
 * returns null.
 */
package com.lanvavio.car8891.optimization.audit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomerAuditModule_ProvideCustomerAuditViewFactory
    implements Factory<CustomerAuditContract.View> {
  private CustomerAuditModule module;

  @Override
  public CustomerAuditContract.View get() {
    return provideCustomerAuditView(module);
  }

  /**
   * Static, so the View can be obtained from a module instance without a factory.
   */
  public static CustomerAuditContract.View provideCustomerAuditView(CustomerAuditModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCustomerAuditView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
