/*
 * Shows a form for booking a viewing of one item, identified by the routed "id" extra, and submits
 * it through BookingPresenter. onCreate injects itemId and the presenter, builds the views and the
 * date picker, then asks for an auth token and loads the item's details. The presenter answers
 * through the IBookingView methods, which fill the text views, build the time picker and switch
 * the loading block. Each server call first fetches a fresh token through UserLoginUtil's
 * callback. Picker choices arrive as indexes into string arrays, become mDate and mTimeCode in
 * onPickerResult, and are sent with the contact and captcha text when the booking button is
 * clicked.
 */
package com.lanvavio.car8891.optimization.booking;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.loading.DefaultBlockHandler;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.widget.MultiplePickerDialog;
import com.lanvavio.car8891.optimization.common.widget.NumberPicker;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.publish.PickerResultListener;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.R;

import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

import javax.inject.Inject;

public class BookingActivity extends BaseActivity implements IBookingView, PickerResultListener{
    /**
     * Set from the "id" intent extra when onCreate calls ARouter's inject, and sent with both the
     * detail load and the booking request.
     */
    @Autowired(name = "id")
    String itemId;

    private ImageView mImage, mImageCode;
    private TextView mTextTitle, mTextPrice, mTextSeller, mTextId, mTextDate, mTextTime, mTextTip;
    private EditText mEditContact, mEditCode;
    /**
     * Created on the first captcha tap and seeded from the captcha url's last query value, then
     * reused so that later taps continue the same sequence.
     */
    private Random mRandom;
    private MultiplePickerDialog dayPicker;
    private MultiplePickerDialog timePicker;
    /**
     * Year, month and day labels for the three date columns; the picker reports indexes into these
     * arrays, not the numbers themselves.
     */
    private String[] mYears;
    private String[] mMonths;
    private String[] mDays;
    /**
     * Parallel arrays from the presenter: the labels shown in the time picker and the codes sent
     * for the same index.
     */
    private String[] mTimeInterval, mTimeValues;
    /**
     * mDate holds the chosen day as year-month-day with a two-digit month and day, mTimeCode holds
     * the chosen time code, and mCodeUrl holds the captcha url as given, which is the base for
     * refreshed captcha requests.
     */
    private String mDate, mTimeCode, mCodeUrl;

    /**
     * Switches the content area between loading, failed and loaded states; its reload action
     * reruns getData.
     */
    private ViewBlock mViewBlock;

    private ExceptionHandler mExceptionHandler;
    private UserLoginUtil mUserLoginUtil;

    /**
     * Set by the Dagger component in onCreate; BookingModule binds this activity as the view.
     */
    @Inject
    BookingPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both injections run before super.onCreate, so itemId and mPresenter are set before any
        // base-class setup and before getData uses them.
        ARouter.getInstance().inject(this);
        CarApplication carApplication = (CarApplication) getApplication();
        DaggerBookingComponent.builder()
                .appComponent(carApplication.getAppComponent())
                .bookingModule(new BookingModule(this))
                .build().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);

        initViews();
        initDatePicker();
        mExceptionHandler = new ExceptionHandler(this);
        // Created before getData, which asks it for a token.
        mUserLoginUtil = new UserLoginUtil(this);

        getData();

    }

    private void initViews(){
        mImage = (ImageView)findViewById(R.id.image);
        mTextTitle = (TextView)findViewById(R.id.text_title);
        mTextPrice = (TextView)findViewById(R.id.text_price);
        mTextSeller = (TextView)findViewById(R.id.text_seller);
        mTextId = (TextView)findViewById(R.id.text_car_id);
        mTextDate = (TextView)findViewById(R.id.text_date);
        mTextTime = (TextView)findViewById(R.id.text_time);
        mEditContact = (EditText)findViewById(R.id.edit_contact) ;
        mImageCode = (ImageView)findViewById(R.id.image_code);
        mEditCode = (EditText)findViewById(R.id.edit_code);
        mTextTip = (TextView)findViewById(R.id.text_tip);

        String txt = getString(R.string.booking_tip);
        // The clickable range runs from the opening 《 through the closing 》; adding one to
        // lastIndexOf makes setSpan's exclusive end include the closing bracket.
        final int start = txt.indexOf('《');
        int end = txt.lastIndexOf('》') + 1;
        SpannableString spannableString = SpannableString.valueOf(txt);
        // Overriding onClick sends the span's own url through the app's deep-link scheme instead
        // of URLSpan's default view intent.
        spannableString.setSpan(new URLSpan("https://www.carsite.example/mobile-dynamicArticle.html?id=370"){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/go/web?url=" + getURL()));
                startActivity(intent);
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.netease.nim.uikit.R.color.blue)),
                start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the text view does not pass touches to the URLSpan, so the
        // link would not respond.
        mTextTip.setMovementMethod(LinkMovementMethod.getInstance());
        mTextTip.setText(spannableString);

        DefaultBlockHandler blockHandler = new DefaultBlockHandler(findViewById(R.id.content));
        // A reload from the failed state repeats the whole token-then-load sequence.
        blockHandler.setReloadedAction(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
        mViewBlock = new ViewBlock(blockHandler);
    }

    /**
     * Requests an auth token asynchronously and only then asks the presenter to load the item. If
     * the token request is cancelled or fails, the error is only printed, no load starts, and the
     * loading block is not changed here.
     */
    private void getData() {
        mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                String token = null;
                try {
                    token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    mPresenter.getData(token, itemId);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a three-column picker with request code 1 that offers this year and next, months
     * 01-12 and days 01-31, and keeps the day column's range in step with the chosen month. Both
     * listeners share one Calendar, set only the fields they need, and read the allowed day count
     * from it.
     */
    private void initDatePicker() {
        dayPicker = new MultiplePickerDialog();
        mYears = new String[2];
        mMonths = new String[12];
        mDays = new String[31];
        final Calendar calendar = Calendar.getInstance();
        mYears[0] = String.valueOf(calendar.get(Calendar.YEAR));
        mYears[1] = String.valueOf(calendar.get(Calendar.YEAR)+1);
        // Indexes below 9 get a leading zero, so index 8 gives "09" and index 9 gives "10"; the
        // same rule pads the days.
        for (int i = 0; i < mMonths.length; i++) {
            if (i < 9) {
                mMonths[i] = "0" + (i + 1);
            } else {
                mMonths[i] = String.valueOf(i + 1);
            }
        }
        for (int i = 0; i < mDays.length; i++) {
            if (i < 9) {
                mDays[i] = "0" + (i + 1);
            } else {
                mDays[i] = String.valueOf(i + 1);
            }
        }
        MultiplePickerDialog.PickerInfo[] pickerInfos = {
                new MultiplePickerDialog.PickerInfo(mYears, 0, 0, mYears.length - 1),
                new MultiplePickerDialog.PickerInfo(mMonths, 0, 0, mMonths.length - 1),
                new MultiplePickerDialog.PickerInfo(mDays, 0, 0, mDays.length - 1)
        };
        // Request code 1 tells onPickerResult that the result is a date; the time picker uses 2.
        Bundle arguments = new Bundle();
        arguments.putInt("KEY_REQUEST_CODE", 1);
        arguments.putParcelableArray("KEY_PICKER_INFO", pickerInfos);
        dayPicker.setArguments(arguments);
        // a year change only matters for February (leap years)
        dayPicker.setOnValueChangeListener(0, new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int newVal) {
                // Picker values are indexes, so the month label is looked up before it is compared
                // with "02".
                int selectedMonth = dayPicker.getNumberPicker(1).getValue();
                if ("02".equals(mMonths[selectedMonth])) {
                    calendar.set(Calendar.YEAR, Integer.valueOf(mYears[newVal]));
                    calendar.set(Calendar.MONTH, 1);
                    int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    // Day indexes start at zero, so the highest index is the day count minus one:
                    // 29 days gives index 28.
                    dayPicker.getNumberPicker(2).setMaxValue(maxDays - 1);
                    int selectedDay = dayPicker.getNumberPicker(2).getValue();
                    // A selected day past the month's end moves to the last day; for example, day
                    // "30" (index 29) in a 29-day February becomes index 28.
                    if (Integer.valueOf(mDays[selectedDay]) > maxDays) {
                        dayPicker.getNumberPicker(2).setValue(maxDays - 1);
                    }
                }
            }
        });
        dayPicker.setOnValueChangeListener(1, new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int newVal) {
                int selectedYear = dayPicker.getNumberPicker(0).getValue();
                calendar.set(Calendar.YEAR, Integer.valueOf(mYears[selectedYear]));
                int selectedMonth = picker.getValue();
                // Calendar months count from zero, so label "04" at index 3 becomes 3. April's 30
                // days set the day maximum to index 29, and a selected "31" (index 30) is pulled
                // back to 29.
                calendar.set(Calendar.MONTH, Integer.valueOf(mMonths[selectedMonth]) - 1);
                int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                dayPicker.getNumberPicker(2).setMaxValue(maxDays - 1);
                int selectedDay = dayPicker.getNumberPicker(2).getValue();
                if (Integer.valueOf(mDays[selectedDay]) > maxDays) {
                    dayPicker.getNumberPicker(2).setValue(maxDays - 1);
                }
            }
        });
        dayPicker.setPickerResultListener(this);
    }

    /**
     * Called through IBookingView with parallel label and code arrays. Until it runs, timePicker
     * stays null, which is why the time-field click checks it; request code 2 routes the choice to
     * the time branch of onPickerResult.
     */
    @Override
    public void initTimePicker(String[] timeArray, String[] timeValues) {
        mTimeInterval = timeArray;
        mTimeValues = timeValues;
        timePicker = new MultiplePickerDialog();
        MultiplePickerDialog.PickerInfo[] pickerInfos = {
                new MultiplePickerDialog.PickerInfo(timeArray, 0, 0, timeArray.length - 1)
        };
        Bundle arguments = new Bundle();
        arguments.putInt("KEY_REQUEST_CODE", 2);
        arguments.putParcelableArray("KEY_PICKER_INFO", pickerInfos);
        timePicker.setArguments(arguments);
        timePicker.setPickerResultListener(this);
    }

    /**
     * Maps picker indexes back to labels. For a date, indexes {0, 2, 4} give mDate "<this
     * year>-03-05" and a display string with year, month and day unit characters. For a time, the
     * same index picks both the shown label and the code kept for submission.
     */
    @Override
    public void onPickerResult(int requestCode, int[] result){
        switch (requestCode){
            case 1:
                String year = mYears[result[0]];
                String month = mMonths[result[1]];
                String day = mDays[result[2]];
                mDate = mYears[result[0]] + "-" + mMonths[result[1]] + "-" + mDays[result[2]];
                mTextDate.setText(year + "年" + month + "月" + day + "日");
                break;
            case 2:
                mTextTime.setText(mTimeInterval[result[0]]);
                mTimeCode = mTimeValues[result[0]];
                break;
        }
    }

    @Override
    public void displayImage(String url) {
        ImageLoaderUtil.displayImage(url, mImage);
    }

    @Override
    public void setThingTitle(String title) {
        mTextTitle.setText(title);
    }

    @Override
    public void setThingPrice(String price) {
        mTextPrice.setText(price);
    }

    @Override
    public void setSeller(String seller) {
        mTextSeller.setText(seller);
    }

    @Override
    public void setThingId(String carId) {
        mTextId.setText(carId);
    }

    @Override
    public void setThingContact(String contact) {
        mEditContact.setText(contact);
    }

    @Override
    public void setThingCode(String codeUrl) {
        // Kept so that captcha taps can build refreshed urls from it.
        mCodeUrl = codeUrl;
        updateCode(codeUrl);
    }

    @Override
    public void loadError(ErrorEntity error) {
        // Hands only the entity's error value to the shared exception handler.
        mExceptionHandler.handleError(error.getError());
    }

    /**
     * Booking checks the date, time, contact and captcha fields in that order and toasts a prompt
     * for the first empty one without sending anything. Otherwise it fetches a token and submits
     * the form with mDate and mTimeCode.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_booking:
                if (TextUtils.isEmpty(mTextDate.getText())) {
                    Toast.makeText(getApplicationContext(), "請填寫看車日期", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(mTextTime.getText())) {
                    Toast.makeText(getApplicationContext(), "請填寫看車時間", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(mEditContact.getText())) {
                    Toast.makeText(getApplicationContext(), "請填寫聯絡方式", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(mEditCode.getText())) {
                    Toast.makeText(getApplicationContext(), "請填寫驗證碼", Toast.LENGTH_LONG).show();
                } else {
                    // The text is read at click time, so edits made while the token is pending are
                    // not sent.
                    final String contact= mEditContact.getText().toString();
                    final String verification = mEditCode.getText().toString();

                    mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
                        @Override
                        public void run(AccountManagerFuture<Bundle> future) {
                            String token = null;
                            try {
                                // A failed or cancelled token request only prints the error, and
                                // no booking is sent.
                                token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                                mPresenter.booking(token, itemId, mDate, mTimeCode, contact, verification);
                            } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case 2131363576:
                dayPicker.show(getSupportFragmentManager(), "date_picker");
                break;
            case R.id.text_time:
                // Before the presenter supplies time slots there is nothing to show, so the click
                // does nothing.
                if (timePicker != null) {
                    timePicker.show(getSupportFragmentManager(), "time_picker");
                }
                break;
            case R.id.image_code:
                // With no captcha url yet, there is nothing to refresh.
                if (TextUtils.isEmpty(mCodeUrl)) {
                    return;
                }
                // the last query value seeds the generator for refreshed captcha urls
                if (mRandom == null) {
                    long codeKey= Long.valueOf(mCodeUrl.substring(mCodeUrl.lastIndexOf('=') + 1));
                    mRandom = new Random(codeKey);
                }
                // Replaces everything after the last '=' with the next random long and leaves
                // mCodeUrl unchanged, so each tap builds from the same base: a url ending "k=42"
                // seeds the generator with 42 and loads "k=" followed by the next value in that
                // sequence.
                updateCode(mCodeUrl.substring(0, mCodeUrl.lastIndexOf('=')) + "=" + mRandom.nextLong());
                break;

        }
    }

    @Override
    public void loading() {
        // The presenter calls these three methods to drive the content block; the failed state
        // shows the message and offers the reload that reruns getData.
        mViewBlock.blockLoading();
    }

    @Override
    public void loadFailure(String error) {
        mViewBlock.blockFail(error);
    }

    @Override
    public void loadSuccess() {
        mViewBlock.blockSuccess();
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void bookingSuccess() {
        // Finishing removes the form from the back stack once the booking is accepted.
        startActivity(new Intent(this, BookingResponseActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 5, an OK result reloads the data and any other result closes the form.
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                getData();
            } else {
                finish();
            }
        }
    }

    /**
     * Loads the captcha image with a fresh auth token added as an extra query parameter, so the
     * url passed in must already carry a query string. Empty urls are ignored, and a failed token
     * request leaves the old image in place.
     */
    private void updateCode(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mUserLoginUtil.getAuthToken(BookingActivity.this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                String authtoken = null;
                try {
                    authtoken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    ImageLoaderUtil.displayImage(url + "&token=" + authtoken, mImageCode);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void navigateUp(Intent intent) {
    }
}
