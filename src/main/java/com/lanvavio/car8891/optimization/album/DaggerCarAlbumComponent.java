/*
 * Wires up the album screen: a builder collects the module and the app component, and inject
 * builds a presenter and sets it on the activity. The presenter's view comes from the module. Each
 * UploadPicModel is built from the app component's REST client, and that client is then set again
 * as a field. Nothing is cached, so every inject call and every getUploadPicModel call creates new
 * objects.
 */
package com.lanvavio.car8891.optimization.album;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.UploadPicModel;
import com.lanvavio.car8891.optimization.data.model.UploadPicModel_Factory;
import com.lanvavio.car8891.optimization.data.model.UploadPicModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerCarAlbumComponent implements CarAlbumComponent {
  private final CarAlbumModule carAlbumModule;

  private final AppComponent appComponent;

  private DaggerCarAlbumComponent(CarAlbumModule carAlbumModuleParam,
      AppComponent appComponentParam) {
    this.carAlbumModule = carAlbumModuleParam;
    this.appComponent = appComponentParam;

  }

  public static DaggerCarAlbumComponent.Builder builder() {
    return new DaggerCarAlbumComponent.Builder();
  }

  private UploadPicModel getUploadPicModel() {
    // Fails with a NullPointerException carrying this message if the app component returns a null
    // client.
    return injectUploadPicModel(UploadPicModel_Factory.newInstance(Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method")));
  }

  private CarAlbumPresenter getCarAlbumPresenter() {
    // Builds the presenter with one model; injectCarAlbumPresenter then sets its field to another
    // one from a new getUploadPicModel call.
    return injectCarAlbumPresenter(CarAlbumPresenter_Factory.newInstance(CarAlbumModule_ProvideCarAlumViewFactory.provideCarAlumView(carAlbumModule), getUploadPicModel()));
  }

  @Override
  public void inject(CarAlbumActivity carAlbumActivity) {
    injectCarAlbumActivity(carAlbumActivity);
  }

  private UploadPicModel injectUploadPicModel(UploadPicModel instance) {
    UploadPicModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CarAlbumPresenter injectCarAlbumPresenter(CarAlbumPresenter instance) {
    CarAlbumPresenter_MembersInjector.injectMUploadPicModel(instance, getUploadPicModel());
    return instance;
  }

  private CarAlbumActivity injectCarAlbumActivity(CarAlbumActivity instance) {
    // The activity gets a newly built presenter on every injection.
    CarAlbumActivity_MembersInjector.injectMPresenter(instance, getCarAlbumPresenter());
    return instance;
  }

  public static final class Builder {
    private CarAlbumModule carAlbumModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder carAlbumModule(CarAlbumModule carAlbumModule) {
      this.carAlbumModule = Preconditions.checkNotNull(carAlbumModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CarAlbumComponent build() {
      // Both builder setters must have been called, or build throws an IllegalStateException; the
      // setters themselves reject null.
      Preconditions.checkBuilderRequirement(carAlbumModule, CarAlbumModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCarAlbumComponent(carAlbumModule, appComponent);
    }
  }
}
