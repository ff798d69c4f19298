package com.lanvavio.car8891.optimization.search;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.HotKeywordModel;
import com.lanvavio.car8891.optimization.data.model.HotKeywordModel_Factory;
import com.lanvavio.car8891.optimization.data.model.HotKeywordModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSearchComponent implements SearchComponent {
  private final SearchPresenterModule searchPresenterModule;

  private final AppComponent appComponent;

  private DaggerSearchComponent(SearchPresenterModule searchPresenterModuleParam, AppComponent appComponentParam) {
    this.searchPresenterModule = searchPresenterModuleParam;
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private HotKeywordModel getHotKeywordModel() {
    return injectHotKeywordModel(HotKeywordModel_Factory.newInstance());
  }

  private SearchPresenter getSearchPresenter() {
    return injectSearchPresenter(
        SearchPresenter_Factory.newInstance(
            Preconditions.checkNotNull(
                appComponent.getContext(),
                "Cannot return null from a non-@Nullable component method"),
            SearchPresenterModule_ProvideSearchContractViewFactory.provideSearchContractView(
                searchPresenterModule)));
  }

  @Override
  public void inject(SearchActivity searchActivity) {
    injectSearchActivity(searchActivity);
  }

  private HotKeywordModel injectHotKeywordModel(HotKeywordModel instance) {
    HotKeywordModel_MembersInjector.injectMClient(
        instance,
        Preconditions.checkNotNull(
            appComponent.getRestClient(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SearchPresenter injectSearchPresenter(SearchPresenter instance) {
    SearchPresenter_MembersInjector.injectMHotKeywordModel(instance, getHotKeywordModel());
    return instance;
  }

  private SearchActivity injectSearchActivity(SearchActivity instance) {
    instance.mPresenter = getSearchPresenter();
    return instance;
  }

  public static final class Builder {
    private SearchPresenterModule searchPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder searchPresenterModule(SearchPresenterModule searchPresenterModule) {
      this.searchPresenterModule = Preconditions.checkNotNull(searchPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SearchComponent build() {
      Preconditions.checkBuilderRequirement(searchPresenterModule, SearchPresenterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSearchComponent(searchPresenterModule, appComponent);
    }
  }
}
