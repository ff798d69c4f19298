/*
 * Shows a calendar dialog that can be limited to a date range and opened on a chosen day. show
 * copies the bounds into fields, and onCreateView applies them to the CalendarView. Picking a day
 * stores its midnight time in now, passes the pick to the caller's listener, and closes the
 * dialog. getTime returns now.
 */
package com.lanvavio.car8891.optimization.festival;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lanvavio.car8891.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FBDatePicker extends DialogFragment {

    /**
     * Zero means no bound; show and onCreateView both skip zero values.
     */
    private long minDate;
    private long maxDate;
    private long now;

    private CalendarView.OnDateChangeListener listener;

    /**
     * All times are epoch milliseconds. Zero arguments leave the field at its default of zero, so
     * the calendar keeps its own limits and start day.
     */
    public static FBDatePicker show(FragmentActivity activity, long minDate, long maxDate, long now, CalendarView.OnDateChangeListener listener) {
        FBDatePicker datePicker = new FBDatePicker();
        if (minDate != 0)
            datePicker.minDate = minDate;
        if (maxDate != 0)
            datePicker.maxDate = maxDate;
        if (now != 0) {
            datePicker.now = now;
        }
        datePicker.listener = listener;
        datePicker.show(activity.getSupportFragmentManager(), "FBDatePicker");
        return datePicker;
    }


    @SuppressLint("SimpleDateFormat")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_picker, container, false);
        android.widget.CalendarView calendar = (android.widget.CalendarView) view.findViewById(R.id.calendar);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
        calendar.setOnDateChangeListener((v, year, month, dayOfMonth) -> {

            try {
                // CalendarView months are zero-based, so month 0 becomes "1" before parsing. The
                // result is local midnight of the picked day.
                Date date = formatter.parse(String.valueOf(year) + "-" + (month + 1) + "-" + dayOfMonth);
                now = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onSelectedDayChange(v, year, month, dayOfMonth);
            }
            // The dialog closes on the first pick, after the listener has run.
            dismiss();
        });
        if (maxDate != 0) {
            calendar.setMaxDate(maxDate);
        }
        if (minDate != 0) {
            calendar.setMinDate(minDate);
        }
        if (now != 0) {
            calendar.setDate(now);
        }
        // Reads back the calendar's day, so getTime returns the shown day even when no start time
        // was passed.
        now = calendar.getDate();
        return view;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background lets the inflated layout set the dialog's visible shape.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    public long getTime() {
        return now;
    }
}
