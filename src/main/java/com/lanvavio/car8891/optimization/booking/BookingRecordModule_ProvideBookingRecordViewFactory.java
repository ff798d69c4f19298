/*
 * Dagger factory that supplies IBookingRecordView from the module held in its field; get() passes
 * the work to the static provider.
 */
package com.lanvavio.car8891.optimization.booking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BookingRecordModule_ProvideBookingRecordViewFactory implements Factory<IBookingRecordView> {
    private BookingRecordModule module;

    @Override
    public IBookingRecordView get() {
        return provideBookingRecordView(module);
    }

    public static IBookingRecordView provideBookingRecordView(BookingRecordModule module) {
        // A null from the module throws NullPointerException with this message instead of being
        // returned.
        return Preconditions.checkNotNull(
                module.provideBookingRecordView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
