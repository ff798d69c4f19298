/*
 * Injection entry point; DaggerPublishComponent implements it by filling the activity's presenter.
 */
package com.lanvavio.car8891.optimization.publish;

public interface PublishComponent {
    void inject(PublishActivity activity);
}
