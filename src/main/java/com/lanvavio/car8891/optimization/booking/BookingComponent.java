/*
 * Declares the Dagger injector that fills a BookingActivity's injected fields.
 */
package com.lanvavio.car8891.optimization.booking;

public interface BookingComponent {
    void inject(BookingActivity bookingActivity);
}
