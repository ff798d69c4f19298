/*
 * Dagger component that builds the activity's dependencies from the app component and
 * OtherOrganizationModule, then injects the presenter into the activity.
 */
package com.lanvavio.car8891.optimization.audit;

import com.lanvavio.car8891.optimization.common.base.AppComponent;

import dagger.Component;

@Component(
        dependencies = {AppComponent.class},
        modules = {OtherOrganizationModule.class}
)
public interface OtherOrganizationComponent {

    void inject(OtherOrganizationActivity activity);
}
