/*
 * Factory that yields the module's view; get() delegates to the static method, which fails with
 * the fixed message if the module returns null.
 */
package com.lanvavio.car8891.optimization.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchPresenterModule_ProvideSearchContractViewFactory implements Factory<SearchContract.View> {
    private SearchPresenterModule module;
    @Override
    public SearchContract.View get() {
        return provideSearchContractView(module);
    }

    public static SearchContract.View provideSearchContractView(SearchPresenterModule instance){
        return Preconditions.checkNotNull(instance.provideSearchContractView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
