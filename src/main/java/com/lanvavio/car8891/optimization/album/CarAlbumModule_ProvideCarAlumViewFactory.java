/*
 * Supplies the screen's view to Dagger by calling CarAlbumModule.provideCarAlumView; get delegates
 * to the static method, which throws with the given message if the module returns null.
 */
package com.lanvavio.car8891.optimization.album;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarAlbumModule_ProvideCarAlumViewFactory implements Factory<CarAlbumContract.View> {
    private CarAlbumModule module;

    public CarAlbumModule_ProvideCarAlumViewFactory(CarAlbumModule module) {
        this.module = module;
    }

    @Override
    public CarAlbumContract.View get() {
        return provideCarAlumView(module);
    }

    public static CarAlbumContract.View  provideCarAlumView(CarAlbumModule module) {
        return Preconditions.checkNotNull(
                module.provideCarAlumView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
