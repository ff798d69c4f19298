/*
 * Sets the package-private mModel field of an existing presenter to the given AuditModel.
 */
package com.lanvavio.car8891.optimization.audit;

import com.lanvavio.car8891.optimization.data.model.AuditModel;

public final class OtherOrganizationPresenter_MembersInjector {
    public static void injectMModel(OtherOrganizationPresenter instance, AuditModel mModel) {
        instance.mModel = mModel;
    }
}
