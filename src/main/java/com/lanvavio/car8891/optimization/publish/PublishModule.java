/*
 * Holds the view it was built with and hands it out when the presenter is created.
 */
package com.lanvavio.car8891.optimization.publish;

public class PublishModule {
    private final PublishContract.View mView;

    public PublishModule(PublishContract.View view) {
        mView = view;
    }

    public PublishContract.View providePublishView() {
        return mView;
    }
}
