package com.lanvavio.car8891.optimization.album;

import dagger.Module;
import dagger.Provides;

/**
 * This is a Dagger module. We use this to pass in the {@link CarAlbumContract.View} dependency.
 */

@Module
public class CarAlbumModule {

    /**
     * The activity passes itself here, so the provided view is that activity.
     */
    private final CarAlbumContract.View mView;

    public CarAlbumModule(CarAlbumContract.View view) {
        mView = view;
    }

    @Provides
    public CarAlbumContract.View provideCarAlumView() {
        return mView;
    }
}
