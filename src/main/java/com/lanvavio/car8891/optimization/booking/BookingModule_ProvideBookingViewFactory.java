/*
 * Dagger factory that supplies the booking view from a BookingModule; get() passes the work to the
 * static provider, so both paths behave the same.
 */
package com.lanvavio.car8891.optimization.booking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BookingModule_ProvideBookingViewFactory implements Factory<IBookingView> {
    private BookingModule module;

    public BookingModule_ProvideBookingViewFactory(BookingModule module) {
        this.module = module;
    }

    @Override
    public IBookingView get() {
        return provideBookingView(module);
    }

    public static IBookingView provideBookingView(BookingModule module) {
        // Throws NullPointerException with this message if the module returns null, so callers
        // never receive a null view.
        return Preconditions.checkNotNull(
                module.provideBookingView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
