/*
 * Sets the presenter's package-visible model field from outside the constructor, as field
 * injection needs.
 */
package com.lanvavio.car8891.optimization.album;

import com.lanvavio.car8891.optimization.data.model.UploadPicModel;

public final class CarAlbumPresenter_MembersInjector {
  public static void injectMUploadPicModel(CarAlbumPresenter presenter, UploadPicModel mUploadPicModel) {
    presenter.mUploadPicModel = mUploadPicModel;
  }
}
