/*
 * Supplies the module's view to the component, either through get() or through the static method
 * the component calls directly.
 */
package com.lanvavio.car8891.optimization.publish;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PublishModule_ProvidePublishViewFactory implements Factory<PublishContract.View> {
    private PublishModule module;

    public PublishModule_ProvidePublishViewFactory(PublishModule module) {
        this.module = module;
    }

    @Override
    public PublishContract.View get() {
        return providePublishView(module);
    }

    public static PublishContract.View providePublishView(PublishModule instance) {
        // Throws with the message shown when the module returns null, so this path never passes on
        // a null view.
        return Preconditions.checkNotNull(instance.providePublishView(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
