/*
 * Binds booking records to list rows and wires each row's three buttons to an
 * IBookingRecordOperation. The role passed in chooses the layout: bit 8 decides whether the row
 * names the seller or the person who booked, and the low three bits choose which buttons appear
 * and what they do. Clicks pass the row's record, or fields from it, to the operation set through
 * setBookingOperation; until one is set, button clicks do nothing. The list is held by reference,
 * so changes to it appear after the adapter is notified.
 */
package com.lanvavio.car8891.optimization.booking;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvavio.car8891.optimization.data.entity.BookingRecordEntity;
import com.facebook.R;

import java.util.List;

public class BookingListAdapter extends BaseAdapter{

    private LayoutInflater mInflater;
    private List<BookingRecordEntity.Record> mData;
    /**
     * Fixed for the adapter's life, so the same role applies to every row.
     */
    private int mRole;
    /**
     * Null until setBookingOperation is called; every click handler checks it for null.
     */
    private IBookingRecordOperation mOperation;
    public BookingListAdapter(Context context, List<BookingRecordEntity.Record> data, int role){
        mData = data;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRole = role;
    }

    /**
     * Can be set after rows are bound, because the listeners read mOperation at click time.
     */
    public void setBookingOperation(IBookingRecordOperation operation) {
        mOperation = operation;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; each call then resets the texts and, depending
        // on the branch, the buttons and listeners.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_booking, null);
        }

        final BookingRecordEntity.Record record = mData.get(position);
        TextView textViewTitle = (TextView)convertView.findViewById(R.id.text_title);
        textViewTitle.setText(record.getTitle());
        TextView textViewBookingTime = (TextView)convertView.findViewById(R.id.text_time);
        // The booking time and the AM/PM value appear on two lines.
        textViewBookingTime.setText(record.getBookingTime() + "\n" + record.getAM_PM());
        TextView textViewObjName = (TextView)convertView.findViewById(R.id.text_obj_name);
        TextView textViewObjValue = (TextView)convertView.findViewById(R.id.text_obj_value);
        TextView textViewPrice = (TextView)convertView.findViewById(R.id.text_price);
        textViewPrice.setText(record.getPrice());
        TextView textViewStatus = (TextView)convertView.findViewById(R.id.text_status);
        textViewStatus.setText(record.getStatusMsg());
        TextView textViewCarId = (TextView) convertView.findViewById(R.id.text_car_id);
        textViewCarId.setText(record.getItemId());
        final TextView buttonFirst = (TextView)convertView.findViewById(R.id.button_first);
        final TextView buttonSecond = (TextView)convertView.findViewById(R.id.button_second);
        final TextView buttonThird = (TextView)convertView.findViewById(R.id.button_third);
        TextView textViewBookingNote = (TextView)convertView.findViewById(R.id.text_note);

        // bit 8 set: bookings made by others on the user's cars; low bits: booking state
        int selfRole = mRole & 7;
        // A role of 10 gives mRole & 8 = 8 and selfRole 2, so the row names the booker and offers
        // only the contact-buyer button. Low values other than 1, 2 and 4, such as 3, match no
        // inner case, so the buttons and counterpart labels keep whatever state the inflated or
        // recycled view already had.
        switch (mRole & 8) {
            case 0:
                switch (selfRole) {
                    // State 1 shows no actions, and the note row appears only when the record has
                    // a note, prefixed with a reason label.
                    case 1:
                        buttonFirst.setVisibility(View.GONE);
                        buttonSecond.setVisibility(View.GONE);
                        buttonThird.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(record.getNote())) {
                            textViewBookingNote.setVisibility(View.GONE);
                        } else {
                            textViewBookingNote.setVisibility(View.VISIBLE);
                            textViewBookingNote.setText("原因:" + record.getNote());
                        }
                        textViewObjName.setText("賣家");
                        textViewObjValue.setText(record.getSellerName());
                        break;
                    case 2:
                        buttonFirst.setText("取消預約");
                        // An expired record ("1") hides the cancel button and any other value
                        // shows it again, which matters for recycled rows.
                        if (record.getIs_expired().equals("1")) {
                            buttonFirst.setVisibility(View.GONE);
                        } else {
                            buttonFirst.setVisibility(View.VISIBLE);
                        }
                        buttonFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOperation != null) {
                                    mOperation.cancelBooking(record);
                                }
                            }
                        });
                        buttonSecond.setText("聯絡賣家");
                        buttonSecond.setBackgroundColor(Color.parseColor("#8CC7DB"));
                        buttonSecond.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOperation != null) {
                                    // Concatenating the IM fields onto an empty string passes them
                                    // as text, so a null field arrives as the word "null".
                                    mOperation.contact(record.getPhone(), "" + record.getIm_target(), "" + record.getIm_name());
                                }
                            }
                        });
                        buttonThird.setText("檢舉");
                        buttonThird.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOperation != null) {
                                    mOperation.report(record.getItemId());
                                }
                            }
                        });
                        buttonThird.setBackgroundColor(Color.parseColor("#D10311"));
                        textViewObjName.setText("賣家");
                        textViewObjValue.setText(record.getSellerName());
                        break;
                    // Same as state 2, except that the report button is hidden.
                    case 4:
                        buttonFirst.setText("取消預約");
                        if (record.getIs_expired().equals("1")) {
                            buttonFirst.setVisibility(View.GONE);
                        } else {
                            buttonFirst.setVisibility(View.VISIBLE);
                        }
                        buttonFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOperation != null) {
                                    mOperation.cancelBooking(record);
                                }
                            }
                        });
                        buttonSecond.setText("聯絡賣家");
                        buttonSecond.setBackgroundColor(Color.parseColor("#8CC7DB"));
                        buttonSecond.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOperation != null) {
                                    mOperation.contact(record.getPhone(), "" + record.getIm_target(), "" + record.getIm_name());
                                }
                            }
                        });
                        buttonThird.setVisibility(View.GONE);
                        textViewObjName.setText("賣家");
                        textViewObjValue.setText(record.getSellerName());
                        break;
                }
                break;
            case 8:
                switch (selfRole) {
                    case 1:
                        buttonFirst.setVisibility(View.GONE);
                        buttonSecond.setVisibility(View.GONE);
                        buttonThird.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(record.getNote())) {
                            textViewBookingNote.setVisibility(View.GONE);
                        } else {
                            textViewBookingNote.setVisibility(View.VISIBLE);
                            textViewBookingNote.setText("原因:" + record.getNote());
                        }
                        textViewObjName.setText("預約人");
                        textViewObjValue.setText(record.getBookingManName());
                        break;
                    case 2:
                        // INVISIBLE rather than GONE keeps the first button's space in the layout.
                        buttonFirst.setVisibility(View.INVISIBLE);
                        buttonSecond.setBackgroundColor(Color.parseColor("#8CC7DB"));
                        buttonSecond.setText("聯絡買家");
                        buttonSecond.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOperation != null) {
                                    mOperation.contact(record.getPhone(), "" + record.getIm_target(), "" + record.getIm_name());
                                }
                            }
                        });
                        buttonThird.setVisibility(View.GONE);
                        textViewObjName.setText("預約人");
                        textViewObjValue.setText(record.getBookingManName());
                        break;
                    // This state wires reject, agree and contact to the three buttons in that
                    // order but sets no labels or visibility, so these come from the view as
                    // inflated or last bound.
                    case 4:
                        buttonFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOperation != null) {
                                    mOperation.rejectBooking(record);
                                }
                            }
                        });
                        buttonSecond.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOperation != null) {
                                    mOperation.agreeBooking(record);
                                }
                            }
                        });
                        buttonThird.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOperation != null) {
                                    mOperation.contact(record.getPhone(), "" + record.getIm_target(), "" + record.getIm_name());
                                }
                            }
                        });
                        textViewObjName.setText("預約人");
                        textViewObjValue.setText(record.getBookingManName());
                        break;
                }
                break;
        }
        return convertView;
    }
}
