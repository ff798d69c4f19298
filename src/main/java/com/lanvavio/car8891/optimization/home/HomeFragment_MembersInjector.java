/*
 * Dagger injector that sets a HomeFragment's mPresenter field from the provider and asks the
 * provider again on each injectMembers call. A null fragment throws NullPointerException.
 */
package com.lanvavio.car8891.optimization.home;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> mPresenterProvider;

  public HomeFragment_MembersInjector(Provider<HomePresenter> mPresenterProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<HomePresenter> mPresenterProvider) {
    return new HomeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // This is field injection, so the presenter is available only after injectMembers has run.
    instance.mPresenter = mPresenterProvider.get();
  }
}
