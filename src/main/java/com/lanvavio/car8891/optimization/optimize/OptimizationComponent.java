/*
 * Declares the single injection target, whose dependencies are filled in by inject.
 */
package com.lanvavio.car8891.optimization.optimize;

public interface OptimizationComponent {
    void inject(PublishOptimizationActivity activity);
}
