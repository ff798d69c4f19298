/*
 * Shows the activity_booking_response layout and closes the activity when onClick is invoked,
 * whichever view was clicked.
 */
package com.lanvavio.car8891.optimization.booking;

import android.os.Bundle;
import android.view.View;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;

public class BookingResponseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_response);
    }

    public void onClick(View view) {
        finish();
    }
}
