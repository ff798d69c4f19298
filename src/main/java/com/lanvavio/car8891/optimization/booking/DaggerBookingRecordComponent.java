/*
 * Dagger component that injects BookingRecordFragment with a BookingRecordPresenter. The Builder
 * requires a BookingRecordModule and an AppComponent. Each inject call builds a new presenter from
 * three parts: the view provided by the module, a BookingModel wrapping the AppComponent's rest
 * client, and a ReportModel.
 */
package com.lanvavio.car8891.optimization.booking;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.BookingModel;
import com.lanvavio.car8891.optimization.data.model.ReportModel;

import dagger.internal.Preconditions;

public final class DaggerBookingRecordComponent implements BookingRecordComponent {
  private final BookingRecordModule bookingRecordModule;

  private final AppComponent appComponent;

  private DaggerBookingRecordComponent(BookingRecordModule bookingRecordModuleParam,
      AppComponent appComponentParam) {
    this.bookingRecordModule = bookingRecordModuleParam;
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private BookingModel getBookingModel() {
    // A null rest client from the AppComponent fails here with a NullPointerException.
    return new BookingModel(Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
  }

  private BookingRecordPresenter getBookingRecordPresenter() {
    // ReportModel is created with new rather than taken from the AppComponent, so every presenter
    // gets its own instance.
    return new BookingRecordPresenter(BookingRecordModule_ProvideBookingRecordViewFactory.provideBookingRecordView(bookingRecordModule), getBookingModel(), new ReportModel());
  }

  @Override
  public void inject(BookingRecordFragment bookingRecordFragment) {
    injectBookingRecordFragment(bookingRecordFragment);
  }

  private BookingRecordFragment injectBookingRecordFragment(BookingRecordFragment instance) {
    // Calling inject twice replaces mPresenter with a second, independent presenter.
    BookingRecordFragment_MembersInjector.injectMPresenter(instance, getBookingRecordPresenter());
    return instance;
  }

  public static final class Builder {
    private BookingRecordModule bookingRecordModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder bookingRecordModule(BookingRecordModule bookingRecordModule) {
      this.bookingRecordModule = Preconditions.checkNotNull(bookingRecordModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public BookingRecordComponent build() {
      // Both requirements are checked before construction, so a missing module or AppComponent
      // fails here and never later during injection.
      Preconditions.checkBuilderRequirement(bookingRecordModule, BookingRecordModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerBookingRecordComponent(bookingRecordModule, appComponent);
    }
  }
}
