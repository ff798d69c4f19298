/*
 * Declares the home-screen injector: AppComponent supplies shared services, HomePresenterModule
 * supplies the view, and one method fills a HomeFragment2.
 */
package com.lanvavio.car8891.optimization.home;

import com.lanvavio.car8891.optimization.common.base.AppComponent;

import dagger.Component;

@Component(dependencies = {
        AppComponent.class}, modules = {
        HomePresenterModule.class})
public interface HomeComponent {
    void inject(HomeFragment2 fragment);
}
