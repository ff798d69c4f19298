/*
 * Assigns the presenter to the activity's package-visible field for field injection.
 */
package com.lanvavio.car8891.optimization.album;

public final class CarAlbumActivity_MembersInjector {

    public static void injectMPresenter(CarAlbumActivity instance, CarAlbumPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
