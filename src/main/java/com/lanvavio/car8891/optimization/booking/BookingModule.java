package com.lanvavio.car8891.optimization.booking;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the IBookingView given at construction to anything in the booking graph that needs one.
 */
@Module
public class BookingModule {

    private final IBookingView mView;
    /**
     * @param view the view provided to the booking component
     */
    public BookingModule(IBookingView view) {
        mView = view;
    }

    @Provides
    public IBookingView provideBookingView() {
        return mView;
    }

}
