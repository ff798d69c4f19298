/*
 * Sets the presenter field directly, which the package-private field allows from this package.
 */
package com.lanvavio.car8891.optimization.booking;

public final class BookingRecordFragment_MembersInjector {
    public static void injectMPresenter(BookingRecordFragment instance, BookingRecordPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
