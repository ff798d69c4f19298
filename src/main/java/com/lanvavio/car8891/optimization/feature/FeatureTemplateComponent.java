package com.lanvavio.car8891.optimization.feature;

/**
 * Dagger component contract whose single method fills the activity's injected fields.
 */
public interface FeatureTemplateComponent {
    void inject(FeatureTemplateActivity activity);
}
