/*
 * Injection contract that fills BookingRecordFragment's @Inject presenter field.
 */
package com.lanvavio.car8891.optimization.booking;

public interface BookingRecordComponent {
    void inject(BookingRecordFragment fragment);
}
