/*
 * Assigns a supplied BookingPresenter to a BookingActivity's package-visible mPresenter field.
 */
package com.lanvavio.car8891.optimization.booking;

public final class BookingActivity_MembersInjector {
  public static void injectMPresenter(BookingActivity instance, BookingPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
