/*
 * Holds the view passed in at construction and returns it unchanged whenever the view is provided.
 */
package com.lanvavio.car8891.optimization.optimize;

public class OptimizationModule {
    private final OptimizeContract.View mView;

    public OptimizationModule(OptimizeContract.View view) {
        mView = view;
    }

    public OptimizeContract.View provideOptimizationView() {
        return mView;
    }
}
