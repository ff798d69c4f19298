/*
 * Screen for the optimization step when a car listing is published or edited. It shows an order
 * chart, title, price, contact, VIN and tip fields, and implements OptimizeContract.View so the
 * injected OptimizationPresenter can fill those fields, set what may be edited and ask for
 * navigation. An empty or absent KEY_OBJECT_ID extra means a new listing; otherwise an existing
 * one is edited, and that extra is read again from the intent wherever it is needed. Data loads
 * only after an account auth token is fetched, both on create and on retry from the failure block.
 * Child screens start with fixed request codes, and every result is passed to the presenter.
 */
package com.lanvavio.car8891.optimization.optimize;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.optimization.album.CarAlbumActivity;
import com.lanvavio.car8891.optimization.audit.ApplyCertificationActivity;
import com.lanvavio.car8891.optimization.audit.CustomerAuditActivity;
import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.loading.DefaultBlockHandler;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.lanvavio.car8891.optimization.common.widget.OrderChart;
import com.lanvavio.car8891.optimization.common.widget.TitleBar;
import com.lanvavio.car8891.optimization.contact.ContactInfoActivity;
import com.lanvavio.car8891.optimization.contact.CreateContactActivity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.feature.FeatureTemplateActivity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.publish.AlertHandler;
import com.lanvavio.car8891.optimization.publish.PublishStore;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsOpenActivity;

import java.io.IOException;

import javax.inject.Inject;

public class PublishOptimizationActivity extends BaseActivity implements OptimizeContract.View {


    /**
     * Root view handed to the block handler that viewBlock drives.
     */
    private View layout;

    private ViewBlock viewBlock;
    private OrderChart mOrderChart;
    private TextView mTextPrice;
    private TextView mTextPriceTip;
    private TextView mTextContact;
    private EditText mEditTextTitle;
    private TextView mTextRealSourceTip;
    private TextView mTextVin;
    /**
     * Edit flags stored by the canEdit callbacks. They stay false until the presenter sets them
     * and are read only when the seller cert, price or contact screen is opened.
     */
    private boolean mCanEditSellerCert;
    private TextView mTextContactTip;
    private boolean mCanEditContact;
    private boolean mCanEditPrice;
    /**
     * Contact id set by the presenter and passed as KEY_CONTACT_ID to either contact screen. It is
     * null until setContactId runs.
     */
    private String mContactId;


    /**
     * Filled by the component in onCreate before the first getData call; every path below that
     * uses it runs after that point.
     */
    @Inject
    OptimizationPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558494);
        mOrderChart = findViewById(R.id.order_chart);
        layout = findViewById(R.id.layout);
        // A retry from the failure block runs the whole token-then-load sequence again.
        DefaultBlockHandler handler = new DefaultBlockHandler(layout);
        handler.setReloadedAction(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
        viewBlock = new ViewBlock(handler);

        TitleBar titleBar = findViewById(R.id.title_bar);

        String oid = getIntent().getStringExtra("KEY_OBJECT_ID");
        // A new listing gets four steps, with progress labels 7/7, 0/3 and two blanks. Editing
        // gets a new title bar text and three steps with labels 7/7, 0/3 and one blank.
        if (TextUtils.isEmpty(oid)) {
            mOrderChart.setCircleNum(4);
            String[] strings = getResources().getStringArray(2130903054);
            String[] strings1 = new String[]{"7/7", "0/3", "", ""};
            mOrderChart.setTipsAndProgresses(strings, strings1);
        } else {
            titleBar.setTitleText(getString(2131887216));
            mOrderChart.setCircleNum(3);
            String[] strings = getResources().getStringArray(2130903049);
            String[] strings1 = new String[]{"7/7", "0/3", ""};
            mOrderChart.setTipsAndProgresses(strings, strings1);
        }
        // Step 0 is lit and clickable: tapping it ends this screen with RESULT_OK. Step 1 is lit
        // as the current step.
        mOrderChart.setLight(0, true);
        mOrderChart.setClickListener(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        mOrderChart.setLight(1, true);
        Button buttonConfirm = findViewById(R.id.button_confirm);
        oid = getIntent().getStringExtra("KEY_OBJECT_ID");

        if (!TextUtils.isEmpty(oid)) {
            // When an existing listing is edited, the confirm button gets different text.
            buttonConfirm.setText(getString(2131886148));
        }
        mTextContact = findViewById(R.id.text_contact);
        mEditTextTitle = findViewById(R.id.edit_text_ad_title);


        mEditTextTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including the setText in setDisplayTitle, reaches the presenter:
                // an empty field calls deleteAdTitle, and any other text is passed to addAdTitle.
                if (TextUtils.isEmpty(s)) {
                    mPresenter.deleteAdTitle();
                } else {
                    mPresenter.addAdTitle(s.toString());
                }
            }
        });
        mTextPrice = findViewById(R.id.text_price);
        mTextPriceTip = findViewById(R.id.text_price_tip);
        mTextContactTip = findViewById(R.id.text_contact_tip);
        mTextRealSourceTip = findViewById(R.id.text_real_source_tip);
        mTextVin = findViewById(R.id.text_vin);
        AppComponent appComponent = ((CarApplication) getApplication()).getAppComponent();
        // Builds the component from the application's AppComponent and a module holding this view,
        // then fills mPresenter. This must come before getData below, because its callback calls
        // the presenter.
        DaggerOptimizationComponent.builder()
                .appComponent(appComponent)
                .optimizationModule(new OptimizationModule(this))
                .build()
                .inject(PublishOptimizationActivity.this);
        getData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result goes to the presenter first. Only the create-contact request (14) is also
        // handled here: name, phone and province are joined with full-width commas, so "Lin",
        // "0912" and "North" become Lin，0912，North.
        mPresenter.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 14 && resultCode == RESULT_OK && data != null) {
            setDisplayContact(data.getStringExtra("name") + "，" + data.getStringExtra("phone") + "，" + data.getStringExtra("province"));
        }
    }

    /**
     * Fetches an auth token asynchronously, then loads this listing's optimizations. A token
     * failure is printed and shows the failure block, whose retry repeats this method.
     */
    private void getData() {
        final UserLoginUtil userLoginUtil = new UserLoginUtil(PublishOptimizationActivity.this);
        userLoginUtil.getAuthToken(PublishOptimizationActivity.this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bundle = future.getResult();
                    String authToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);

                    // The id is read again from the intent, so a new listing passes a null or
                    // empty id to getOptimizations.
                    String oid = getIntent().getStringExtra("KEY_OBJECT_ID");
                    mPresenter.getOptimizations(authToken, oid);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                    blockFailure("載入失敗");
                }
            }
        });
    }

    @Override
    public void updateOrderChart() {
        // num counts completed items out of three, and step 2 lights only at exactly 3. For
        // example, num 2 shows 2/3 with step 2 dark, and num 3 shows 3/3 with step 2 lit.
        int num = OptimizationStore.getNum();
        if (num == 3) {
            mOrderChart.setLight(2, true);
        } else {
            mOrderChart.setLight(2, false);
        }
        mOrderChart.setProgress(1, num + "/3");
    }

    @Override
    public void setDisplayContact(String contact) {
        // An empty or null contact shows the red placeholder prompt. navigateToContactActivity
        // compares the displayed text with this same literal, so the two strings must match
        // exactly.
        if (TextUtils.isEmpty(contact)) {
            mTextContact.setTextColor(Color.parseColor("#E51C23"));
            mTextContact.setText("請補充賞車地址");
        } else {
            mTextContact.setTextColor(Color.parseColor("#BABABA"));
            mTextContact.setText(contact);
        }
    }

    @Override
    public void setDisplayTitle(String title) {
        mEditTextTitle.setText(title);
        // Moves the cursor to the end of the new title. The setText above also fires the title
        // watcher, so the presenter receives this title back.
        mEditTextTitle.setSelection(mEditTextTitle.getText().length());
    }

    @Override
    public void canEditSellerCert(boolean canEdit) {
        mCanEditSellerCert = canEdit;
    }

    @Override
    public void canEditTitle(boolean canEdit) {
        // Editability of the title is applied to the widget at once, while the seller cert, price
        // and contact callbacks only store a flag.
        mEditTextTitle.setEnabled(canEdit);
    }

    @Override
    public void canEditPrice(boolean canEdit) {
        mCanEditPrice = canEdit;
    }

    @Override
    public void canEditContact(boolean canEdit) {
        mCanEditContact = canEdit;
    }

    @Override
    public void navigateToSellerCertActivity(Intent intent) {
        // Request code 23. The presenter builds the intent, and the result comes back through
        // onActivityResult.
        startActivityForResult(intent, 23);
    }

    @Override
    public void navigateToApplyActivity() {
        Intent intent = new Intent(PublishOptimizationActivity.this, ApplyCertificationActivity.class);
        String objectId = getIntent().getStringExtra("KEY_OBJECT_ID");
        intent.putExtra("KEY_OBJECT_ID", objectId);
        // Sends the presenter's first three booleans, so its booleans array needs at least three
        // entries.
        intent.putExtra("hasYes", mPresenter.booleans[0]);
        intent.putExtra("hasSave", mPresenter.booleans[1]);
        intent.putExtra("hasOther", mPresenter.booleans[2]);
        startActivity(intent);
    }

    @Override
    public void navigateToPriceActivity(Intent intent) {
        // Request code 24, using an intent built by the presenter.
        startActivityForResult(intent, 24);
    }

    public void navigateToFeatureTemplateActivity() {
        Intent intent = new Intent(this, FeatureTemplateActivity.class);
        startActivity(intent);
    }

    public void navigateToContactActivity() {
        // The displayed text picks the screen. The placeholder opens the create screen (request
        // 14, handled in onActivityResult). Any other text opens the info screen (request 13) with
        // the edit flag and object id.
        CharSequence charSequence = mTextContact.getText();
        // The placeholder text means no contact has been set yet
        if ("請補充賞車地址".equals(charSequence)) {
            Intent intent = new Intent(this, CreateContactActivity.class);
            intent.putExtra("KEY_CONTACT_ID", mContactId);
            startActivityForResult(intent, 14);
        } else {
            Intent intent = new Intent(this, ContactInfoActivity.class);
            intent.putExtra("KEY_CONTACT_ID", mContactId);
            intent.putExtra("KEY_CAN_EDIT", mCanEditContact);
            String oid = getIntent().getStringExtra("KEY_OBJECT_ID");
            intent.putExtra("KEY_OBJECT_ID", oid);
            startActivityForResult(intent, 13);
        }
    }

    @Override
    public void setContactId(String contactId) {
        this.mContactId = contactId;
    }

    @Override
    public void navigateToPicActivity() {
        Intent intent = new Intent(PublishOptimizationActivity.this, CarAlbumActivity.class);
        String oid = getIntent().getStringExtra("KEY_OBJECT_ID");
        intent.putExtra("KEY_OBJECT_ID", oid);
        // Request code 1. The value of PublishStore.getRnd() is sent along as KEY_RND.
        intent.putExtra("KEY_RND", PublishStore.getRnd());
        startActivityForResult(intent, 1);
    }

    @Override
    public void setResult(String objectId) {
        String oid = getIntent().getStringExtra("KEY_OBJECT_ID");
        // For a new listing, this opens the goods-open page (request 29) with the new id. objectId
        // must parse as an int, or Integer.valueOf throws NumberFormatException. For an edited
        // listing, a centered long toast is shown instead.
        if (TextUtils.isEmpty(oid)) {
            Intent intent = new Intent(this, GoodsOpenActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("opengoodstitle", "開啟物件");
            bundle.putString("goodsbuyapi", Constant.MEMBER_OPENGOODS);
            bundle.putInt("goodsId", Integer.valueOf(objectId));
            intent.putExtra("bundle", bundle);
            startActivityForResult(intent, 29);
        } else {
            Toast toast = Toast.makeText(getApplicationContext(),
                    "修改成功", Toast.LENGTH_LONG);
            //显示位置
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // Both branches then return RESULT_OK with RESULT_OBJECT_ID to the caller and finish this
        // screen.
        Intent intent = new Intent();
        intent.putExtra("RESULT_OBJECT_ID", objectId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setPriceTip(CharSequence sequence) {
        // A null tip hides the view but keeps its space (INVISIBLE). Any non-null text, even empty
        // text, shows the view. The contact and real-source tips follow the same rule.
        mTextPriceTip.setText(sequence);
        if(sequence == null){
            mTextPriceTip.setVisibility(View.INVISIBLE);
        }else{
            mTextPriceTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setContactTip(CharSequence sequence) {
        mTextContactTip.setText(sequence);
        if(sequence == null){
            mTextContactTip.setVisibility(View.INVISIBLE);
        }else{
            mTextContactTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setDisplayPrice(CharSequence sequence) {
        mTextPrice.setText(sequence);
    }

    public void navigateToRealSourceActivity() {
        Intent intent = new Intent(this, CustomerAuditActivity.class);
        String oid = getIntent().getStringExtra("KEY_OBJECT_ID");
        IChoice vin = PublishStore.getVin();
        // The VIN is sent only when PublishStore holds one, using its first params value.
        if (vin != null) {
            intent.putExtra("KEY_VIN", vin.getParamsValue()[0]);
        }
        // Seven edit flags in fixed order: owner id, engine id, licence plate, VIN, image, upload,
        // then open-upload. A null from the store means true for the first six and false for the
        // last.
        boolean[] canEdit = new boolean[7];

        Boolean canEditCustomerOwnerId = OptimizationStore.getCanEditCustomerOwnerId();
        canEdit[0] = canEditCustomerOwnerId == null ? true : canEditCustomerOwnerId;
        Boolean canEditCustomerEngineId = OptimizationStore.getCanEditCustomerEngineId();
        canEdit[1] = canEditCustomerEngineId == null ? true : canEditCustomerEngineId;
        Boolean canEditCustomerLicensePlate = OptimizationStore.getCanEditCustomerLicensePlate();
        canEdit[2] = canEditCustomerLicensePlate == null ? true : canEditCustomerLicensePlate;
        Boolean canEditCustomerVin = OptimizationStore.getCanEditCustomerVin();
        canEdit[3] = canEditCustomerVin == null ? true : canEditCustomerVin;
        Boolean canEditCustomerImage = OptimizationStore.getCanEditCustomerImage();
        canEdit[4] = canEditCustomerImage == null ? true : canEditCustomerImage;
        Boolean canEditCustomerUpload = OptimizationStore.getCanEditCustomerUpload();
        canEdit[5] = canEditCustomerUpload == null ? true : canEditCustomerUpload;
        Boolean openCustomerUpload = OptimizationStore.getOpenCustomerUpload();
        canEdit[6] = openCustomerUpload == null ? false : openCustomerUpload;

        intent.putExtra("KEY_CAN_EDIT", canEdit);
        intent.putExtra("KEY_OBJECT_ID", oid);
        // Request code 21. The customer audit choice from OptimizationStore is passed as
        // KEY_CHOICE.
        intent.putExtra("KEY_CHOICE", OptimizationStore.getCustomerAudit());
        startActivityForResult(intent, 21);
    }

    @Override
    public void setRealSourceTip(CharSequence sequence) {
        mTextRealSourceTip.setText(sequence);
        if(sequence == null){
            mTextRealSourceTip.setVisibility(View.INVISIBLE);
        }else{
            mTextRealSourceTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setDisplayVin(CharSequence sequence) {
        mTextVin.setText(sequence);
    }

    @Override
    public void alert(String msg) {
        AlertHandler.alert(this, msg);
    }


    @Override
    public void blockLoading() {
        // The loading, failure and success states all go through viewBlock, which wraps the root
        // layout.
        viewBlock.blockLoading();
    }

    @Override
    public void blockFailure(String msg) {
        viewBlock.blockFail(msg);
    }

    @Override
    public void blockSuccess() {
        viewBlock.blockSuccess();
    }

    public void onClick(android.view.View view) {
        // Dispatches by view id. Album, seller cert, apply and price go through the presenter, and
        // the feature, contact and real-source screens are started here.
        switch (view.getId()) {
            case R.id.layout_feature:
                navigateToFeatureTemplateActivity();
                break;
            case R.id.button_confirm:
                // Confirm fetches a fresh auth token first and calls the presenter's confirm only
                // after the token is obtained.
                final String oid = getIntent().getStringExtra("KEY_OBJECT_ID");
                final UserLoginUtil userLoginUtil = new UserLoginUtil(PublishOptimizationActivity.this);
                userLoginUtil.getAuthToken(PublishOptimizationActivity.this, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            Bundle bundle = future.getResult();
                            String authToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                            mPresenter.confirm(authToken, oid);
                        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                            // If the token cannot be obtained, the failure is printed, the user
                            // is told, and confirm does not run.
                            e.printStackTrace();
                            toast("無法取得登入資訊，請重試");
                        }
                    }
                });
                break;
            case R.id.layout_album:
                mPresenter.navigateToPicActivity();
                break;
            case R.id.layout_seller_cert:
                mPresenter.navigateToSellerCertActivity(view.getContext(), mCanEditSellerCert);
                break;
            case R.id.layout_apply_certification:
                mPresenter.navigateToApplyActivity();
                break;
            case R.id.layout_contact:
                navigateToContactActivity();
                break;
            case R.id.layout_price:
                mPresenter.navigateToPriceActivity(view.getContext(), mCanEditPrice);
                break;
            case R.id.layout_real_source:
                navigateToRealSourceActivity();
                break;
        }
    }

    @Override
    public void navigateUp(Intent intent) {
        // The intent argument is ignored, and the screen simply finishes.
        finish();
    }
}
