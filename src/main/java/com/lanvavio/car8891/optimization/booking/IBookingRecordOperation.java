/*
 * Actions a booking record entry can trigger: contacting by phone with a user name and id,
 * reporting an item by its id, and cancelling, agreeing to or rejecting a booking record.
 */
package com.lanvavio.car8891.optimization.booking;

import com.lanvavio.car8891.optimization.data.entity.BookingRecordEntity;

public interface IBookingRecordOperation {
    void contact(final String phone, String userName, String id);
    void report(String thingId);
    void cancelBooking(BookingRecordEntity.Record record);
    void agreeBooking(BookingRecordEntity.Record record);
    void rejectBooking(BookingRecordEntity.Record record);
}
