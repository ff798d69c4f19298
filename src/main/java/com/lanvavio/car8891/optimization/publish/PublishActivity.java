/*
 * Runs a car listing form: brand, made year, car date, colour, licence date, mileage, picker-based
 * specifications and toggleable equipment buttons, while an injected PublishPresenter holds the
 * form state and decides what to show. The presenter calls back into the view methods here to fill
 * texts, tips, enabled states and picker data. User actions go the other way, through onClick, the
 * mileage watcher, equipment buttons and onPickerResult, which turns a picked index into an
 * IChoice. Every activity result is forwarded unchanged to the presenter. The static
 * startActivityForResult checks the seller's identity before this screen opens.
 */
package com.lanvavio.car8891.optimization.publish;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.brand.BrandActivity;
import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.color.ColorActivity;
import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.DecimalDigitsInputFilter;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.widget.ButtonGroupView;
import com.lanvavio.car8891.optimization.common.widget.MultiplePickerDialog;
import com.lanvavio.car8891.optimization.common.widget.OrderChart;
import com.lanvavio.car8891.optimization.common.widget.TitleBar;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.SpecificationEntity;
import com.lanvavio.car8891.optimization.data.model.IdentifyModel;
import com.lanvavio.car8891.optimization.identify.IdentifyDialogActivity;
import com.lanvavio.car8891.optimization.kind.ModelActivity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.optimize.PublishOptimizationActivity;
import com.lanvavio.car8891.view.ui.member.activity.DialogActivity;
import com.facebook.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the PublishContract.View for the presenter and as the PickerResultListener for the one-
 * and two-column picker dialogs it owns.
 */
public class PublishActivity extends BaseActivity implements PickerResultListener, PublishContract.View {
    /**
     * Holds either the collapsed title and tip views or the expanded mSpecificationsView;
     * expandSpecifications and collapseSpecifications swap between them.
     */
    private ViewGroup mSpecificationContainer;
    private TextView mTextSpecifications;
    private LinearLayout mSpecificationsView;
    /**
     * Value TextView of the specification row last clicked; updateSpecificationPickerValue writes
     * the picked display into it.
     */
    private TextView mTextSpecification;

    private ViewGroup mMoreSpecificationContainer;
    private TextView mTextMoreSpecifications;
    private LinearLayout mMoreSpecificationsView;

    private OnePickerDialog mOnePickerDialog;
    private TwoPickerDialog mTwoPickerDialog;

    /**
     * Picker data arrays here keep displays in row 0 and matching request values in row 1, index
     * for index, as onPickerResult reads them.
     */
    private String[][] mLicenseYearData;
    private String[][] mLicenseMonthData;
    /**
     * Pick values are indices into row 0 of the matching data array and are handed to the pickers
     * as their starting position.
     */
    private int mLicenseYearPickValue;
    private int mLicenseMonthPickValue;
    private String[][] mMadeYearData;
    private int mMadeYearPickValue;
    /**
     * Index of the specification row last clicked; showPickerDialog case 3, onPickerResult case 3
     * and updateSpecificationPickerValue all read it.
     */
    private int mSpecificationPosition;
    private TextView mTextColor;
    private TextView mTextLicenseDate;
    private TextView mTextMadeDate;
    private TextView mTextBrand;
    private EditText mEditMileage;

    private List<SpecificationEntity> mSpecificationList;
    /**
     * One starting picker index per entry of mSpecificationList, rebuilt by each
     * fillSpecifications call.
     */
    private int[] mSpecificationPickValues;

    /**
     * Attached to step 1 of the order chart only while updateOrderChart sees all 7 required fields
     * filled.
     */
    private View.OnClickListener mToPublishOptimization;

    private OrderChart mOrderChart;
    private TextView mBrandTip;
    private TextView mMadeYearTip;
    private TextView mColorTip;
    private TextView mLicenseDateTip;
    private TextView mMileageTip;
    private TextView mSpecificationTip1;

    private String[][] mCarDateData;
    private int mCarDatePickValue;
    private TextView mTextCarDate;
    private TextView mCarDateTip;

    /**
     * Left non-private so Dagger field injection in onCreate can set it; it stays null until then.
     */
    PublishPresenter mPresenter;

    /**
     * Fetches an auth token, asks IdentifyModel about the seller, then opens this activity or an
     * identify dialog for the caller under the same requestCode, so the caller's onActivityResult
     * sees whichever screen was opened.
     */
    public static void startActivityForResult(final Activity activity, final int requestCode) {
        RestClient restClient = ((CarApplication) activity.getApplicationContext()).getAppComponent().getRestClient();
        final IdentifyModel model = new IdentifyModel(restClient);
        final UserLoginUtil userUtil = new UserLoginUtil(activity);
        final ExceptionHandler mExceptionHandler = new ExceptionHandler(activity);
        // Decision table: auth needed and pending shows a toast; auth needed and not pending opens
        // the forced identify dialog, whatever is_need_full says; no auth and pending opens this
        // screen; no auth, not pending and need full opens the optional identify dialog; otherwise
        // this screen opens.
        final IdentifyModel.ICheckListener listener = new IdentifyModel.ICheckListener() {
            @Override
            public void checkSuccess(String data) {
                try {
                    JSONObject response = new JSONObject(data);
                    // A status other than "ok" ends here with nothing shown to the user.
                    if ("ok".equals(response.getString("status"))) {
                        JSONObject jsonData = response.getJSONObject("data");
                        // getBoolean throws JSONException when a key is missing, which skips the
                        // rest of the decision and is only printed below.
                        boolean needAuth = jsonData.getBoolean("is_need_auth");
                        boolean needFull = jsonData.getBoolean("is_need_full");
                        boolean pending = jsonData.getBoolean("is_pending_auth");
                        if (needAuth) {
                            if (pending) {
                                Toast.makeText(activity, "賣家身份認證中", Toast.LENGTH_LONG).show();
                            } else {
                                if (needFull) {
                                    forceToIdentify(activity, jsonData, requestCode);
                                } else {
                                    forceToIdentify(activity, jsonData, requestCode);
                                }
                            }
                        } else {
                            if (pending) {
                                Intent intent = new Intent(activity, PublishActivity.class);
                                activity.startActivityForResult(intent, requestCode);
                            } else {
                                if (needFull) {
                                    notForceToIdentify(activity, jsonData, requestCode);
                                } else {
                                    Intent intent = new Intent(activity, PublishActivity.class);
                                    activity.startActivityForResult(intent, requestCode);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void checkFailure() {

            }

            @Override
            public void checkError(ErrorEntity error) {
                // Server-side errors are shown through ExceptionHandler; checkFailure above does
                // nothing at all.
                mExceptionHandler.handleError(error.getError());
            }
        };
        userUtil.getAuthToken(activity, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    // getResult blocks until the account manager answers and throws if the user
                    // cancels or authentication fails; those cases are only printed.
                    Bundle bundle = future.getResult();
                    String authToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    model.checkSellerIdentify(authToken, listener);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, since init finds every view by id.
        setContentView(2131558493);
        init();
        View root = findViewById(2131362973);
        // Hides the soft keyboard when the user drags across the root; returning false lets the
        // touch continue to the views below.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return false;
            }
        });
        // Registers getData as the retry action for the content block, so a failed load can be
        // requested again.
        setContentBlock(root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        // Injection comes after init, so listeners created in init must not call mPresenter before
        // onCreate finishes; they only fire on later user input.
        AppComponent appComponent = ((CarApplication) getApplication()).getAppComponent();

        DaggerPublishComponent.builder()
                .appComponent(appComponent)
                .publishModule(new PublishModule(this))
                .build()
                .inject(this);

        // Loads the form only after injection, because getData calls mPresenter.
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All results, from the brand, model, colour, optimisation, back and brand-offer dialogs
        // alike, are routed by request code in the presenter; super is not called.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds views, configures the order chart and mileage field, builds the two specification
     * panels and creates the picker dialogs; tip views are bound last.
     */
    private void init() {
        TitleBar titleBar = findViewById(2131364252);
        mOrderChart = findViewById(2131363523);
        mTextBrand = findViewById(2131364104);
        mTextMadeDate = findViewById(2131364150);
        mTextColor = findViewById(2131364118);
        mTextLicenseDate = findViewById(2131364148);
        mEditMileage = findViewById(2131362520);
        mTextSpecifications = findViewById(2131363912);
        mTextMoreSpecifications = findViewById(2131363410);
        mSpecificationContainer = findViewById(2131363913);
        mMoreSpecificationContainer = findViewById(2131363411);
        mTextCarDate = findViewById(2131364110);
        mCarDateTip = findViewById(2131364111);

        // Without an object id the chart gets four steps; with one it gets three and the edit
        // title, both starting with step 0 lit and "0/7" and "0/3" as progress text.
        if (TextUtils.isEmpty(getIntent().getStringExtra("KEY_OBJECT_ID"))) {
            mOrderChart.setCircleNum(4);
            String[] tips = getResources().getStringArray(2130903054);
            String[] progresses = new String[]{"0/7", "0/3", "", ""};
            mOrderChart.setTipsAndProgresses(tips, progresses);
            mOrderChart.setLight(0, true);
        } else {
            titleBar.setTitleText(getString(2131887216));
            mOrderChart.setCircleNum(3);
            String[] tips = getResources().getStringArray(2130903049);
            String[] progresses = new String[]{"0/7", "0/3", ""};
            mOrderChart.setTipsAndProgresses(tips, progresses);
            mOrderChart.setLight(0, true);
        }


        // Restricts mileage input through DecimalDigitsInputFilter configured with 4.
        mEditMileage.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4)});
        mEditMileage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field sends null to addMileage, so clearing the text removes the
                // mileage from the presenter; otherwise a choice with params "mile" carries the
                // raw text as its value and an upper-cased copy as its display.
                IChoice mile = null;
                if (!TextUtils.isEmpty(s.toString())) {
                    mile = ChoiceFactory.createChoice(0);
                    mile.setDisplay(s.toString().toUpperCase());
                    mile.setParams("mile");
                    mile.setParamsValue(s.toString());
                }
                mPresenter.addMileage(mile);
                // The tip is only hidden here, never shown again; showing it again is left to
                // setMileageTip.
                if (s.length() != 0) {
                    mMileageTip.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The back arrow goes through onBackPressed, so it also asks for confirmation instead of
        // closing directly.
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initSpecifications(inflater);

        initMoreSpecifications(inflater);

        mOnePickerDialog = new OnePickerDialog();
        mTwoPickerDialog = new TwoPickerDialog();

        // Created once and reused; updateOrderChart attaches it to step 1 only when the form is
        // complete.
        mToPublishOptimization = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.navigateToOptimizationActivity();
            }
        };

        // Tip views are bound after the watcher above is added; the watcher only reads mMileageTip
        // on a later text change, when this field is set.
        mBrandTip = findViewById(2131364105);
        mMadeYearTip = findViewById(2131364151);
        mColorTip = findViewById(2131364119);
        mLicenseDateTip = findViewById(2131364149);
        mMileageTip = findViewById(2131364156);
        mSpecificationTip1 = findViewById(2131364208);
    }

    /**
     * Requests an auth token asynchronously and asks the presenter to load the listing with it;
     * setObjectId runs right after the request and does not wait for the token.
     */
    @Override
    public void getData() {
        // A null or empty object id is the case init treats as a new listing.
        final String objectId = getIntent().getStringExtra("KEY_OBJECT_ID");
        UserLoginUtil mUserLoginUtil = new UserLoginUtil(this);
        mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String authToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    mPresenter.getPublishInfo(authToken, objectId);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
        mPresenter.setObjectId(objectId);
    }

    @Override
    public boolean getSpecificationEnable(int position) {
        return mSpecificationsView.getChildAt(position).isEnabled();
    }

    @Override
    public void showAudiDialog(String brand) {
        Intent intent = new Intent(this, DialogActivity.class);
        intent.putExtra("KEY_TITLE", "溫馨提示");
        // The tip and negative label carry font-tag markup, and %s is filled with the brand name
        // in both.
        intent.putExtra("KEY_TIP", String.format("<font color=#666666>您可選擇將車輛賣給%s原廠唷！<br></br>(免費,但不在8891曝光)", brand));
        intent.putExtra("KEY_POSITIVE_TEXT", "<font color=#000000>繼續在8891刊登");
        intent.putExtra("KEY_NEGATIVE_TEXT", String.format("<font color=#108EE9>賣給%s原廠", brand));
        intent.putExtra("KEY_CANCEL_WHEN_BACK", false);
        startActivityForResult(intent, 30);
    }

    @Override
    public void navigateToAudi(String brand) {
        Intent intent = new Intent(this, SellToAudiActivity.class);
        intent.putExtra("KEY_AUDI", brand);

        MultiplePickerDialog.PickerInfo[] infos;

        infos = new MultiplePickerDialog.PickerInfo[1];
        // Each entry joins a display and its value with an underscore: display "A" with value "a"
        // gives "A_a". The picker range is the whole list, 0 to size - 1, starting at 0.
        int size = mCarDateData[0].length;
        String[] converted = new String[size];
        for (int i = 0; i < size; i++) {
            converted[i] = mCarDateData[0][i] + "_" + mCarDateData[1][i];
        }
        infos[0] = new MultiplePickerDialog.PickerInfo(converted, 0, 0, size - 1);
        intent.putExtra("KEY_YEAR_TYPE", infos);

        // a separate array: the intent keeps a reference to the one put above
        infos = new MultiplePickerDialog.PickerInfo[1];
        size = mMadeYearData[0].length;
        converted = new String[size];
        for (int i = 0; i < size; i++) {
            converted[i] = mMadeYearData[0][i] + "_" + mMadeYearData[1][i];
        }
        infos[0] = new MultiplePickerDialog.PickerInfo(converted, 0, 0, size - 1);
        intent.putExtra("KEY_MAKE_YEAR", infos);

        // Brand and model are read before clearData below, since clearing would drop them.
        IChoice value = PublishStore.getBrandAndModel();
        intent.putExtra("KEY_CAR_INFO_PARAMS", value.getParams());
        intent.putExtra("KEY_CAR_INFO_VALUES", value.getParamsValue());

        startActivity(intent);
        finish();
        PublishStore.clearData();
    }

    /**
     * Builds the expanded specification panel without attaching it; expandSpecifications attaches
     * it later and fillSpecifications adds rows to it.
     */
    private void initSpecifications(LayoutInflater inflater) {
        mSpecificationsView = (LinearLayout) inflater.inflate(2131559120, mSpecificationContainer, false);
        TextView textSpecifications = mSpecificationsView.findViewById(2131364116);

        String specificationTitle = getString(2131886144);
        // Appends the placeholder "image" and covers its five characters with an ImageSpan, so the
        // title shows a drawable after its text; the span end is title length plus 5.
        SpannableString spannableString = new SpannableString(specificationTitle + "image");
        spannableString.setSpan(new ImageSpan(this, 2131231803), specificationTitle.length(), specificationTitle.length() + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textSpecifications.setText(spannableString);

        // Tapping the title inside the expanded panel collapses it again.
        textSpecifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseSpecifications();
            }
        });
    }

    /**
     * Mirrors initSpecifications for the equipment panel, using the same title string and drawable
     * but a different layout.
     */
    private void initMoreSpecifications(LayoutInflater inflater) {
        mMoreSpecificationsView = (LinearLayout) inflater.inflate(2131559116, mMoreSpecificationContainer, false);
        TextView textMoreSpecifications = mMoreSpecificationsView.findViewById(2131364116);

        String moreSpecificationTitle = getString(2131886144);
        SpannableString spannableString = new SpannableString(moreSpecificationTitle + "image");
        spannableString.setSpan(new ImageSpan(this, 2131231803), moreSpecificationTitle.length(), moreSpecificationTitle.length() + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textMoreSpecifications.setText(spannableString);

        textMoreSpecifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseMoreSpecifications();
            }
        });
    }

    @Override
    public void navigateToOptimization() {
        Intent intent = new Intent(this, PublishOptimizationActivity.class);
        intent.putExtra("KEY_OBJECT_ID", getIntent().getStringExtra("KEY_OBJECT_ID"));
        startActivityForResult(intent, 18);
    }

    @Override
    public void navigateToBrandActivity(String brandId, String kindId, String modelId, String year, String kindName, String[][] years) {
        Intent intent = new Intent(this, BrandActivity.class);
        intent.putExtra("KEY_OBJECT_ID", getIntent().getStringExtra("KEY_OBJECT_ID"));
        intent.putExtra("KEY_BRAND_ID", brandId);
        // The key is written as "KEY_kIND_ID" and must match the reading side exactly.
        intent.putExtra("KEY_kIND_ID", kindId);
        intent.putExtra("KEY_MODEL_ID", modelId);
        intent.putExtra("KEY_YEAR", year);
        intent.putExtra("KEY_YEAR_OPTIONS", years[0]);
        intent.putExtra("KEY_YEAR_OPTION_VALUES", years[1]);
        intent.putExtra("KEY_MODEL_NAME", kindName);
        startActivityForResult(intent, 16);
    }

    @Override
    public void navigateToColorActivity(IChoice value) {
        Intent intent = new Intent(this, ColorActivity.class);
        intent.putExtra("KEY_COLOR_VALUE", value);
        startActivityForResult(intent, 19);
    }

    @Override
    public void updateOrderChart() {
        int num = PublishStore.getNum();
        if (num == 7) {
            mOrderChart.setLight(1, true);
            mOrderChart.setClickListener(1, mToPublishOptimization);
        } else {
            mOrderChart.setLight(1, false);
            mOrderChart.setClickListener(1, null);
        }
        mOrderChart.setProgress(0, num + "/7");
    }

    @Override
    public void setDisplayBrand(IChoice value) {
        if (value != null) {
            String brand = value.getDisplay();
            mTextBrand.setText(brand);
        }
    }

    @Override
    public void canEditBrand(boolean b) {
        findViewById(2131362013).setEnabled(b);
    }

    @Override
    public void setDisplayMadeYear(IChoice value) {
        if (value != null) {
            String madeYear = value.getDisplay();
            mTextMadeDate.setText(madeYear);
        }
    }

    @Override
    public void canEditMadeYear(boolean b) {
        findViewById(2131363117).setEnabled(b);
    }

    @Override
    public void setDisplayColor(IChoice value) {
        if (value != null) {
            String color = value.getDisplay();
            mTextColor.setText(color);
        }
    }

    @Override
    public void canEditColor(boolean b) {
        findViewById(2131362277).setEnabled(b);
    }

    @Override
    public void setDisplayLicenseYear(IChoice value) {
        if (value != null) {
            String licenseYear = value.getDisplay();
            mTextLicenseDate.setText(licenseYear);
        }
    }

    @Override
    public void canEditLicenseYear(boolean b) {
        findViewById(2131363012).setEnabled(b);
    }

    @Override
    public void setDisplayMileage(IChoice value) {
        if (value != null) {
            String mileage = value.getDisplay();
            mEditMileage.setText(mileage);
            mEditMileage.setSelection(mEditMileage.length());
        }
    }

    @Override
    public void canEditMileage(boolean b) {
        mEditMileage.setEnabled(b);
    }

    @Override
    public void setMadeYear(String[][] madeYearsData, int madeYearPickValue) {
        mMadeYearData = madeYearsData;
        mMadeYearPickValue = madeYearPickValue;
    }

    @Override
    public void setLicenseYear(String[][] licenseYearsData, String[][] licenseMonthsData,
                               int licenseYearPickValue, int licenseMonthPickValue) {
        mLicenseYearData = licenseYearsData;
        mLicenseMonthData = licenseMonthsData;
        mLicenseYearPickValue = licenseYearPickValue;
        mLicenseMonthPickValue = licenseMonthPickValue;
    }

    @Override
    public void fillSpecifications(List<SpecificationEntity> specificationList) {
        mSpecificationList = specificationList;
        mSpecificationPickValues = new int[specificationList.size()];
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SpecificationEntity specification;
        String[] displays;
        for (int i = 0; i < specificationList.size(); i++) {
            specification = specificationList.get(i);
            // With no current choice the picker starts at 0. Otherwise the choice's first param
            // value is compared with each entry of options[1], the value row, and the last match
            // wins; values "a","b","c" with choice "b" give 1, and no match leaves 0.
            if (specification.getChoice() == null) {
                mSpecificationPickValues[i] = 0;
            } else {
                displays = specification.getOptions()[1];
                for (int j = 0; j < displays.length; j++) {
                    if (specification.getChoice().getParamsValue()[0].equals(displays[j])) {
                        mSpecificationPickValues[i] = j;
                    }
                }
            }
        }
        // Removes every child except the first and the last: with 5 children it removes indices 3,
        // 2 and 1, so repeated calls do not stack old rows.
        for (int i = mSpecificationsView.getChildCount() - 2; i > 0; i--) {
            mSpecificationsView.removeViewAt(i);
        }
        for (int i = 0; i < specificationList.size(); i++) {
            specification = specificationList.get(i);
            View view = inflater.inflate(2131558897, mSpecificationsView, false);
            TextView label = view.findViewById(2131364147);
            label.setText(specification.getLabel());
            TextView text = view.findViewById(2131364207);
            if (specification.getChoice() != null) {
                text.setText(specification.getChoice().getDisplay());
            }
            ImageView arrow = view.findViewById(2131362814);
            final int position = i;
            // Each row remembers its own index and value view before asking the presenter for
            // picker 3, so the picker result goes back to this row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSpecificationPosition = position;
                    mTextSpecification = v.findViewById(2131364207);
                    mPresenter.showPickerDialog(3);
                }
            });
            // Rows that can't be edited hide the arrow and are disabled, so the click listener
            // above does not fire for them.
            if (specification.isCanEdit()) {
                arrow.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.INVISIBLE);
                view.setEnabled(false);
            }
            // Inserting at childCount - 1 keeps the last child at the end and places the rows in
            // list order before it.
            mSpecificationsView.addView(view, mSpecificationsView.getChildCount() - 1);
        }
    }

    @Override
    public void fillMoreSpecifications(List<Map<String, String>> labels,
                                       Map<String, List<IChoice>> options,
                                       String selectedEquipment, boolean canEdit) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (Map<String, String> label : labels) {
            View view = inflater.inflate(2131558807, mMoreSpecificationsView, false);
            ImageView imageLabel = view.findViewById(R.id.image);
            ImageLoaderUtil.displayImage(label.get("image"), imageLabel);
            TextView textLabel = view.findViewById(2131364137);
            textLabel.setText(label.get("title"));
            mMoreSpecificationsView.addView(view, mMoreSpecificationsView.getChildCount() - 1);

            // Choices are looked up by the label's title, so every title in labels needs an entry
            // in options or choices.size() throws.
            List<IChoice> choices = options.get(label.get("title"));
            final TextView[] buttons = new TextView[choices.size()];
            final ButtonGroupView buttonGroup = (ButtonGroupView) inflater.inflate(2131558806, mMoreSpecificationsView, false);
            for (int i = 0; i < choices.size(); i++) {
                final IChoice choice = choices.get(i);
                buttons[i] = (TextView) inflater.inflate(2131558839, buttonGroup, false);
                buttons[i].setText(choice.getDisplay());
                buttons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling flips the activated state and then adds or removes that
                        // equipment choice in the presenter to match.
                        v.setActivated(!v.isActivated());
                        if (v.isActivated()) {
                            mPresenter.addEquipment(choice);
                        } else {
                            mPresenter.deleteEquipment(choice);
                        }
                    }
                });
                // A button starts activated when its first param value is one of the
                // comma-separated ids in selectedEquipment, matched whole.
                if (selectedEquipment != null && Arrays.asList(selectedEquipment.trim().split("\\s*,\\s*")).contains(choice.getParamsValue()[0])) {
                    buttons[i].setActivated(true);
                }
                // Disabled buttons keep their activated state, so preselected equipment stays
                // visible when editing is not allowed.
                if (!canEdit) {
                    buttons[i].setEnabled(false);
                }
            }
            buttonGroup.setViews(buttons);
            mMoreSpecificationsView.addView(buttonGroup, mMoreSpecificationsView.getChildCount() - 1);
        }
    }

    @Override
    public void showPickerDialog(int type) {
        switch (type) {
            case 0:
                showOnePickerDialog(type, mMadeYearData[0], mMadeYearPickValue);
                break;
            case 1:
                showTwoPickerDialog(type, mLicenseYearData[0], mLicenseMonthData[0], mLicenseYearPickValue, mLicenseMonthPickValue);
                break;
            case 2:
                showOnePickerDialog(type, mCarDateData[0], mCarDatePickValue);
                break;
            case 3:
                showOnePickerDialog(type, mSpecificationList.get(mSpecificationPosition).getOptions()[0], mSpecificationPickValues[mSpecificationPosition]);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateMadeYearPickValue(int value) {
        mMadeYearPickValue = value;
        mTextMadeDate.setText(mMadeYearData[0][value]);
    }

    @Override
    public void updateLicensePickerValue(int value1, int value2) {
        mLicenseYearPickValue = value1;
        mLicenseMonthPickValue = value2;
        // Year index 0 shows only that year entry; any other year gets the picked month display
        // appended, as in onPickerResult case 1.
        String display = null;
        if (value1 == 0) {
            display = mLicenseYearData[0][value1];
        } else {
            display = mLicenseYearData[0][mLicenseYearPickValue] + mLicenseMonthData[0][mLicenseMonthPickValue];
        }
        mTextLicenseDate.setText(display);
    }

    @Override
    public void updateSpecificationPickerValue(int value) {
        mSpecificationPickValues[mSpecificationPosition] = value;
        String[] displays = mSpecificationList.get(mSpecificationPosition).getOptions()[0];
        mTextSpecification.setText(displays[value]);
    }

    /**
     * Dispatches taps by view id: brand and colour open their screens, made year, licence date and
     * car date open pickers 0, 1 and 2, two ids expand the specification panels and one starts
     * optimisation, all through the presenter.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131362013:
                mPresenter.navigateToBrandActivity();
                break;
            case 2131363117:
                mPresenter.showPickerDialog(0);
                break;
            case 2131362277:
                mPresenter.navigateToColorActivity();
                break;
            case 2131363012:
                mPresenter.showPickerDialog(1);
                break;
            case 2131362107:
                mPresenter.showPickerDialog(2);
                break;
            case 2131363912:
                mPresenter.expandSpecifications();
                break;
            case 2131363410:
                mPresenter.expandMoreSpecifications();
                break;
            case 2131363477:
                mPresenter.navigateToOptimization();
                break;
            default:
                break;
        }
    }

    @Override
    public void expandSpecifications() {
        mSpecificationContainer.removeAllViews();
        mSpecificationContainer.addView(mSpecificationsView);
    }

    /**
     * Puts back the collapsed title and the shared specification tip that expandSpecifications
     * removed.
     */
    public void collapseSpecifications() {
        mSpecificationContainer.removeAllViews();
        mSpecificationContainer.addView(mTextSpecifications);
        mSpecificationContainer.addView(mSpecificationTip1);
    }

    @Override
    public void expandMoreSpecifications() {
        mMoreSpecificationContainer.removeAllViews();
        mMoreSpecificationContainer.addView(mMoreSpecificationsView);
    }

    public void collapseMoreSpecifications() {
        mMoreSpecificationContainer.removeAllViews();
        mMoreSpecificationContainer.addView(mTextMoreSpecifications);
    }

    @Override
    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setResult(String objectId) {
        Intent intent = new Intent();
        intent.putExtra("RESULT_OBJECT_ID", objectId);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void setBrandTip(CharSequence brandTip) {
        mBrandTip.setText(brandTip);
        if (brandTip == null) {
            mBrandTip.setVisibility(View.INVISIBLE);
        } else {
            mBrandTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMadeYearTip(CharSequence yearTip) {
        mMadeYearTip.setText(yearTip);
        if (yearTip == null) {
            mMadeYearTip.setVisibility(View.INVISIBLE);
        } else {
            mMadeYearTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSpecificationTip(int position, CharSequence tip) {
        mSpecificationTip1.setText(tip);
        if (tip == null) {
            mSpecificationTip1.setVisibility(View.INVISIBLE);
        } else {
            mSpecificationTip1.setVisibility(View.VISIBLE);
        }
        TextView specification = mSpecificationsView.getChildAt(position).findViewById(2131364207);
        specification.setText(tip);
    }

    @Override
    public void setColorTip(CharSequence tip) {
        mColorTip.setText(tip);
        if (tip == null) {
            mColorTip.setVisibility(View.INVISIBLE);
        } else {
            mColorTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLicenseDateTip(CharSequence tip) {
        mLicenseDateTip.setText(tip);
        if (tip == null) {
            mLicenseDateTip.setVisibility(View.INVISIBLE);
        } else {
            mLicenseDateTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMileageTip(CharSequence tip) {
        mMileageTip.setText(tip);
        if (tip == null) {
            mMileageTip.setVisibility(View.INVISIBLE);
        } else {
            mMileageTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void navigateToModelActivity(String model, String year, boolean canEditYear,
                                        String kind, boolean canEditKind, String[][] years) {
        Intent intent = new Intent(this, ModelActivity.class);
        intent.putExtra("KEY_OBJECT_ID", getIntent().getStringExtra("KEY_OBJECT_ID"));
        intent.putExtra("KEY_kIND_ID", model);
        intent.putExtra("KEY_YEAR", year);
        intent.putExtra("KEY_YEAR_EDITABLE", canEditYear);
        intent.putExtra("KEY_MODEL_NAME", kind);
        intent.putExtra("KEY_KIND_EDITABLE", canEditKind);
        intent.putExtra("KEY_YEAR_OPTIONS", years[0]);
        intent.putExtra("KEY_YEAR_OPTION_VALUES", years[1]);
        startActivityForResult(intent, 20);
    }

    @Override
    public void setDisplayCarDate(IChoice value) {
        if (value != null) {
            String CarDate = value.getDisplay();
            mTextCarDate.setText(CarDate);
        }
    }

    @Override
    public void canEditCarDate(boolean b) {
        findViewById(2131362107).setEnabled(b);
    }

    @Override
    public void setCarDate(String[][] carYearsData, int carYearPickValue) {
        mCarDateData = carYearsData;
        mCarDatePickValue = carYearPickValue;
    }

    @Override
    public void updateCarDatePickValue(int value) {
        mCarDatePickValue = value;
        mTextCarDate.setText(mCarDateData[0][value]);
    }

    @Override
    public void setCarDateTip(CharSequence tip) {
        mCarDateTip.setText(tip);
        if (tip == null) {
            mCarDateTip.setVisibility(View.INVISIBLE);
        } else {
            mCarDateTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when displays is null, for example when the data for that type has not arrived
     * yet; the same dialog instance is reused, reconfigured and shown each time.
     */
    public void showOnePickerDialog(int requestCode, String[] displays, int value) {
        if (displays == null) {
            return;
        }
        mOnePickerDialog.setDisplays(displays);
        mOnePickerDialog.setValue(value);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_REQUEST_CODE", requestCode);
        mOnePickerDialog.setArguments(bundle);
        mOnePickerDialog.show(this.getSupportFragmentManager(), "onePicker");
    }

    public void showTwoPickerDialog(int requestCode, String[] displays1, String[] displays2,
                                    int value1, int value2) {
        if (displays1 != null && displays2 != null) {
            // A month index of 0 limits the second column to index 0 only; any other index allows
            // 1 to the last month, so with 13 month entries the range is 1 to 12.
            if (value2 == 0) {
                mTwoPickerDialog.setMinValue2(0);
                mTwoPickerDialog.setMaxValue2(0);
            } else {
                mTwoPickerDialog.setMinValue2(1);
                mTwoPickerDialog.setMaxValue2(displays2.length - 1);
            }
            mTwoPickerDialog.setDisplays1(displays1);
            mTwoPickerDialog.setDisplays2(displays2);
            mTwoPickerDialog.setValue1(value1);
            mTwoPickerDialog.setValue2(value2);
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_REQUEST_CODE", requestCode);
            mTwoPickerDialog.setArguments(bundle);
            mTwoPickerDialog.show(this.getSupportFragmentManager(), "twoPicker");
        }
    }

    @Override
    public void onPickerResult(int requestCode, int[] values) {
        IChoice choice = ChoiceFactory.createChoice(0);
        switch (requestCode) {
            case 0:
                choice.setDisplay(mMadeYearData[0][values[0]]);
                choice.setParams("make_year");
                choice.setParamsValue(mMadeYearData[1][values[0]]);
                break;
            case 1:
                String display;
                String value;
                // Year index 0 sends that year's value alone; any other year concatenates the year
                // and month values, and likewise their displays.
                if (values[0] == 0) {
                    display = mLicenseYearData[0][values[0]];
                    value = mLicenseYearData[1][values[0]];
                } else {
                    display = mLicenseYearData[0][values[0]] + mLicenseMonthData[0][values[1]];
                    value = mLicenseYearData[1][values[0]] + mLicenseMonthData[1][values[1]];
                }
                choice.setDisplay(display);
                choice.setParams("licence_date");
                choice.setParamsValue(value);
                break;
            case 2:
                choice.setDisplay(mCarDateData[0][values[0]]);
                choice.setParams("year_type");
                choice.setParamsValue(mCarDateData[1][values[0]]);
                break;
            case 3:
                // A specification uses its post key as both type and params, so each one is sent
                // under its own request field.
                SpecificationEntity specification = mSpecificationList.get(mSpecificationPosition);
                final String[][] options = specification.getOptions();
                choice.setDisplay(options[0][values[0]]);
                choice.setType(specification.getPostKey());
                choice.setParams(specification.getPostKey());
                choice.setParamsValue(options[1][values[0]]);
                break;
            default:
                break;
        }
        mPresenter.onPickerResult(requestCode, values, choice);
    }

    @Override
    public void navigateUp(Intent upIntent) {
        mPresenter.onDestroy();
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, DialogActivity.class);
        intent.putExtra("KEY_TITLE", getString(2131886766));
        intent.putExtra("KEY_TIP", getString(2131886892));
        intent.putExtra("KEY_POSITIVE_TEXT", getString(2131886138));
        intent.putExtra("KEY_NEGATIVE_TEXT", getString(2131886155));
        startActivityForResult(intent, 10);
    }

    /**
     * Offers only "FINISH" and "GO_IDENTIFY", so the seller can't continue to publish from this
     * dialog; a missing "message" throws JSONException back to checkSuccess.
     */
    private static void forceToIdentify(Activity activity, JSONObject jsonData, int requestCode) throws JSONException {
        Intent intent = new Intent(activity, IdentifyDialogActivity.class);
        intent.putExtra("KEY_TIP", jsonData.getString("message"));
        intent.putExtra("ACTION_0_TEXT", "我知道了");
        intent.putExtra("ACTION_1_TEXT", "實名認證");
        intent.putExtra("ACTION_0", "FINISH");
        intent.putExtra("ACTION_1", "GO_IDENTIFY");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Offers "GO_IDENTIFY" or "GO_PUBLISH", so the seller may go on listing without identifying
     * first.
     */
    private static void notForceToIdentify(Activity activity, JSONObject jsonData, int requestCode) throws JSONException {
        Intent intent = new Intent(activity, IdentifyDialogActivity.class);
        intent.putExtra("KEY_TIP", jsonData.getString("message"));
        intent.putExtra("ACTION_0_TEXT", "實名認證");
        intent.putExtra("ACTION_1_TEXT", "繼續刊登");
        intent.putExtra("ACTION_0", "GO_IDENTIFY");
        intent.putExtra("ACTION_1", "GO_PUBLISH");
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public Context getThisContext() {
        return this;
    }
}
