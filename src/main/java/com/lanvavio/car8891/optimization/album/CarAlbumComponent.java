package com.lanvavio.car8891.optimization.album;

import com.lanvavio.car8891.optimization.common.base.ActivityScoped;
import com.lanvavio.car8891.optimization.common.base.AppComponent;

import dagger.Component;

/**
 * This is a Dagger component that injects {@link CarAlbumActivity}.
 */
@ActivityScoped
@Component(dependencies = AppComponent.class, modules = CarAlbumModule.class)
public interface CarAlbumComponent {

    /**
     * Built anew in each onCreate, with a module holding that activity as the view.
     */
    void inject(CarAlbumActivity activity);

}
