/*
 * Dagger component that combines AppComponent with YesCertificationModule to inject
 * YesCertificationActivity.
 */
package com.lanvavio.car8891.optimization.audit;

import com.lanvavio.car8891.optimization.common.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = YesCertificationModule.class)
public interface YesCertificationComponent {

    void inject(YesCertificationActivity activity);
}
