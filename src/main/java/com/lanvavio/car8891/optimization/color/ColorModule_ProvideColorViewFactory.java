/*
 * Supplies ColorContract.View from a ColorModule. DaggerColorComponent calls the static
 * provideColorView directly with its own module.
 */
package com.lanvavio.car8891.optimization.color;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ColorModule_ProvideColorViewFactory implements Factory<ColorContract.View> {
    private ColorModule module;

    @Override
    public ColorContract.View get() {
        return provideColorView(module);
    }

    public static ColorContract.View provideColorView(ColorModule instance) {
        // Preconditions.checkNotNull throws a NullPointerException with this message when the
        // module returns null.
        return Preconditions.checkNotNull(instance.provideColorView(),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
