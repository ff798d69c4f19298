/*
 * Screen for closing an appointment. It shows the masked phone number and the appointment date
 * taken from the launch extras, opens a date picker seeded with that date and today, collects a
 * free-text note, and submits all three through FBCloseViewModel.sellerClose. When the view
 * model's result LiveData emits true, it shows a toast, returns RESULT_OK, finishes and posts a
 * sticky RefreshEvent. Callers go through start so the extras and the request code are set
 * together.
 */
package com.lanvavio.car8891.optimization.festival;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.CalendarView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.lanvavio.car8891.databinding.ActFbSellerCloseBinding;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class FBSellerCloseActivity extends BaseActivity {

    /**
     * Each extra is stored under a fixed key that onCreate reads back with getStringExtra.
     */
    public static void start(Activity activity, String name, String time, String endTime, String id, int requestCode) {
        Intent intent = new Intent(activity, FBSellerCloseActivity.class);
        intent.putExtra("NAME", name);
        intent.putExtra("TIME", time);
        intent.putExtra("END_TIME", endTime);
        intent.putExtra("ID", id);

        activity.startActivityForResult(intent, requestCode);
    }

    ActFbSellerCloseBinding binding;
    FBDatePicker picker;
    private FBCloseViewModel vM;
    private String name, start, end, appointId;

    @Override
    protected void trackScreen() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, 2131558434);
        vM = new FBCloseViewModel(getApplication());

        binding.llBack.setOnClickListener(view -> finish());

        //  姓名+隱碼手機末四碼
        name = getIntent().getStringExtra("NAME");
        start = getIntent().getStringExtra("TIME");
        // Keeps the first three and last four digits of the first digit run and stars the middle.
        // For example, 0912345678 becomes 091****5678. name must be non-null at this point.
        binding.tvName.setText(name.replaceAll("(\\d{3})\\d*(\\d{4})", "$1****$2"));
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.TAIWAN);

        // Today's date in the same yyyy-MM-dd form, passed to the picker alongside the start date.
        end = sdf.format(Calendar.getInstance().getTime());

        try {
            // Normalizes the incoming time to its date part, because parse reads only the leading
            // yyyy-MM-dd: 2021-03-05 10:30:00 becomes 2021-03-05. If parsing fails, start keeps
            // the raw string and the time label stays unset.
            start = sdf.format(sdf.parse(start));
            binding.tvTime.setText(start);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //  年月日選單
        binding.cvTime.setOnClickListener(view -> {

            try {
                Date startDate = sdf.parse(start);
                Date endDate = sdf.parse(end);
                // The picker is built only on the first tap; later taps re-show the same instance,
                // which keeps the last chosen date. A date that parses to null is passed as 0
                // millis.
                if (picker == null) {
                    picker = FBDatePicker.show(this,
                            startDate != null ? startDate.getTime() : 0,
                            endDate != null ? endDate.getTime() : 0,
                            startDate != null ? startDate.getTime() : 0,
                            new CalendarView.OnDateChangeListener() {
                                @Override
                                public void onSelectedDayChange(CalendarView calendarView, int i, int i1, int i2) {
                                    // Reads the chosen time back from the picker rather than from
                                    // the callback's year, month and day arguments, and shows it
                                    // as yyyy-MM-dd.
                                    binding.tvTime.setText(sdf.format(new Date(picker.getTime())));
                                }
                            });
                } else {
                    picker.show(getSupportFragmentManager(), picker.getTag());
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        });
        //  確認
        binding.cvConfirm.setOnClickListener(view -> {
            // Falls back to the normalized start date when the picker was never opened.
            String date = start;
            if (picker != null)
                date = sdf.format(new Date(picker.getTime()));
            vM.sellerClose(appointId, date, binding.edtAdvice.getText().toString());
        });
        // Assigned after the listeners are attached, which works because the confirm lambda reads
        // the field only when clicked.
        appointId = getIntent().getStringExtra("ID");

        // Only a true result is acted on; false leaves the screen open. setResult is called before
        // finish so the caller receives RESULT_OK.
        vM.result.observe(this, aBoolean -> {
            if (aBoolean) {
                Toast toast = Toast.makeText(this, "提交成功", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);

                toast.show();

                setResult(Activity.RESULT_OK);
                finish();

                RefreshEvent event = new RefreshEvent();
                event.indexes = new int[] { 0, 1 };
                // Posted sticky, so a subscriber that registers after this activity closes still
                // receives the event. The indexes 0 and 1 are passed as given.
                EventBus.getDefault().postSticky(event);
            }
        });

    }
}
