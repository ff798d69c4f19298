/*
 * Shows the screen after a report is sent. Its two buttons leave for the main screen through a
 * deep link. The home button opens the buy-car tab and the listing button asks for tab 3, and the
 * screen then finishes.
 */
package com.lanvavio.car8891.optimization.report;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;

public class ReportResponseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_response);
    }

    /**
     * Picks the action by view id, so one handler serves both buttons, and any other id does
     * nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.report_response_home_button) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("tc://8891/go/main?tab=buy_car"));
            startActivity(intent);
            finish();
        } else if (id == R.id.report_response_listing_button) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("tc://8891/go/main?tab=3"));
            startActivity(intent);
            finish();
        }
    }
}
