/*
 * Dagger module that holds the view passed to its constructor and provides that same instance
 * whenever IBookingRecordView is requested.
 */
package com.lanvavio.car8891.optimization.booking;

import dagger.Module;
import dagger.Provides;

@Module
public class BookingRecordModule {
    private final IBookingRecordView mView;

    public BookingRecordModule(IBookingRecordView view) {
        mView = view;
    }

    @Provides
    public IBookingRecordView provideBookingRecordView() {
        return mView;
    }
}
