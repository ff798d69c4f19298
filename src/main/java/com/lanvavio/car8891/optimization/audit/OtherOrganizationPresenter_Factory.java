/*
 * Dagger factory that builds OtherOrganizationPresenter from a view provider and an AuditModel
 * provider, then assigns mModel again through the members injector. newInstance constructs a
 * presenter directly without injecting members.
 */
package com.lanvavio.car8891.optimization.audit;

import com.lanvavio.car8891.optimization.data.model.AuditModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtherOrganizationPresenter_Factory
        implements Factory<OtherOrganizationPresenter> {
    private Provider<OtherOrganizationContract.View> viewProvider;

    private Provider<AuditModel> modelProvider;

    @Override
    public OtherOrganizationPresenter get() {
        // modelProvider.get() is called twice, once for the constructor and once for the injected
        // field.
        OtherOrganizationPresenter instance = new OtherOrganizationPresenter(
                viewProvider.get(), modelProvider.get());
        OtherOrganizationPresenter_MembersInjector
                .injectMModel(instance, modelProvider.get());
        return instance;
    }

    public static OtherOrganizationPresenter newInstance(Object view, AuditModel model) {
        return new OtherOrganizationPresenter((OtherOrganizationContract.View) view, model);
    }
}
