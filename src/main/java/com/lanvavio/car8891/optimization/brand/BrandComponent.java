/*
 * Dagger component for BrandActivity that combines BrandPresenterModule with AppComponent's
 * bindings and injects the presenter into the activity.
 */
package com.lanvavio.car8891.optimization.brand;

import com.lanvavio.car8891.optimization.common.base.ActivityScope;
import com.lanvavio.car8891.optimization.common.base.AppComponent;

import dagger.Component;

@ActivityScope
@Component(modules = BrandPresenterModule.class, dependencies = AppComponent.class)
public interface BrandComponent {
    void inject(BrandActivity brandActivity);
}
