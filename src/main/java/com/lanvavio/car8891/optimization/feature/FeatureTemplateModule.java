/*
 * Holds the view passed in and returns it as the screen's view for the presenter; the activity
 * passes itself.
 */
package com.lanvavio.car8891.optimization.feature;

public class FeatureTemplateModule {
    private final FeatureTemplateContract.View mView;

    public FeatureTemplateModule(FeatureTemplateContract.View view) {
        this.mView = view;
    }

    public FeatureTemplateContract.View provideFeatureTemplateView() {
        return mView;
    }
}
