/*
 * Dagger-style factory whose get() builds a CarAlbumPresenter from its two providers, then sets
 * the model field again through the members injector with a second get() from the model provider.
 * newInstance takes the view as an Object and casts it, so a wrong type fails with a
 * ClassCastException.
 */
package com.lanvavio.car8891.optimization.album;

import com.lanvavio.car8891.optimization.data.model.UploadPicModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarAlbumPresenter_Factory implements Factory<CarAlbumPresenter> {
  private Provider<CarAlbumContract.View> viewProvider;

  private Provider<UploadPicModel> uploadPicModelProvider;

  @Override
  public CarAlbumPresenter get() {
    CarAlbumPresenter instance = new CarAlbumPresenter(viewProvider.get(), uploadPicModelProvider.get());
    CarAlbumPresenter_MembersInjector.injectMUploadPicModel(instance, uploadPicModelProvider.get());
    return instance;
  }

  public static CarAlbumPresenter newInstance(Object view, UploadPicModel uploadPicModel) {
    return new CarAlbumPresenter((CarAlbumContract.View) view, uploadPicModel);
  }
}
