/*
 * Holds the view it was built with and hands it out as the SearchContract.View dependency.
 */
package com.lanvavio.car8891.optimization.search;

public class SearchPresenterModule {
    private final SearchContract.View mView;

    public SearchPresenterModule(SearchContract.View view) {
        mView = view;
    }

    SearchContract.View provideSearchContractView() {
        return mView;
    }

}
