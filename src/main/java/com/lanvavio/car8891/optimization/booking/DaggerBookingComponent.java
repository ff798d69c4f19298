/*
 * Dagger component that injects BookingActivity. The Builder collects a BookingModule and an
 * AppComponent, build checks that both were supplied, and inject stores a new BookingPresenter
 * into the activity's mPresenter. Each injection builds a fresh BookingModel from the
 * AppComponent's rest client and a fresh view from the module, so nothing is shared between
 * injections.
 */
package com.lanvavio.car8891.optimization.booking;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.BookingModel;

import dagger.internal.Preconditions;

public final class DaggerBookingComponent implements BookingComponent {
  private final AppComponent appComponent;

  private final BookingModule bookingModule;

  private DaggerBookingComponent(BookingModule bookingModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.bookingModule = bookingModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  private BookingModel getBookingModel() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the
    // AppComponent returns a null rest client.
    return new BookingModel(Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
  }

  private BookingPresenter getBookingPresenter() {
    // BookingPresenter takes the model first and the view second, the reverse of
    // BookingRecordPresenter's constructor.
    return new BookingPresenter(getBookingModel(), BookingModule_ProvideBookingViewFactory.provideBookingView(bookingModule));
  }

  @Override
  public void inject(BookingActivity mBookingActivity) {
    injectBookingActivity(mBookingActivity);
  }

  private BookingActivity injectBookingActivity(BookingActivity instance) {
    BookingActivity_MembersInjector.injectMPresenter(instance, getBookingPresenter());
    return instance;
  }

  public static final class Builder {
    private BookingModule bookingModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder bookingModule(BookingModule bookingModule) {
      // Null is rejected here, at the setter, rather than later at build time.
      this.bookingModule = Preconditions.checkNotNull(bookingModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public BookingComponent build() {
      // build throws IllegalStateException naming the missing class if either setter was never
      // called.
      Preconditions.checkBuilderRequirement(bookingModule, BookingModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerBookingComponent(bookingModule, appComponent);
    }
  }
}
