/*
 * Declares the method that injects dependencies into a SearchActivity.
 */
package com.lanvavio.car8891.optimization.search;

public interface SearchComponent {
    void inject(SearchActivity searchActivity);

}
