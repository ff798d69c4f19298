/*
 * Screen where the seller enters an asking price and gets back a price choice. On creation it
 * pre-fills any price passed in and copies the current importance entries from OptimizationStore.
 * It then fetches an auth token and calls checkPrice, which sends the brand, model, year and
 * specifications from PublishStore to the price-check API. A successful reply stores a reference
 * price and a ratio, shows the reference price, and starts watching the field so a tip appears
 * when the entry falls below their product. Confirm validates the price, rewrites the importance
 * entries by that rule and returns the choice; back returns a fixed choice instead.
 */
package com.lanvavio.car8891.optimization.publish;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.network.ApiService;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.optimize.OptimizationStore;
import com.facebook.R;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceActivity extends BaseActivity {

    /**
     * Reference price from the reply. It is 0 until a reply arrives, and the text watcher ignores
     * edits while it is 0 or below.
     */
    private int mRefPrice;
    /**
     * Ratio applied to the reference price. A price under mRefPrice * mRefPricePer counts as low;
     * for example, 500000 * 0.8 gives a threshold of 400000.
     */
    private float mRefPricePer;
    private EditText mEditText;
    private TextView mRefPriceText;
    private TextView mTextTip;
    /**
     * Holds the first params value of each importance entry present when the screen opened. These
     * are re-added to the store when a low price is confirmed.
     */
    private Set<String> mState;
    /**
     * Stays null until a reply with status ok arrives. It then holds alert_message, or "{}" when
     * that is absent, for the back button to pass to AlertHandler.
     */
    private String mAlertJson;
    private UserLoginUtil mUserLoginUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558491);

        mUserLoginUtil = new UserLoginUtil(this);

        // The listener given here repeats the token fetch and checkPrice, the same steps that run
        // at the end of onCreate.
        setContentBlock(findViewById(R.id.show_block), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserLoginUtil.getAuthToken(PriceActivity.this, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            Bundle result = future.getResult();
                            String mToken = result.getString(AccountManager.KEY_AUTHTOKEN);
                            checkPrice(mToken);
                        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        mEditText = (EditText) findViewById(R.id.price);
        mRefPriceText = (TextView) findViewById(R.id.ref_price);
        TextView textView = (TextView) findViewById(R.id.text);
        mTextTip = (TextView) findViewById(R.id.tip);

        String str = "(買家無法通過價格搜尋找到此物件)";
        SpannableString ssb = SpannableString.valueOf(str);
        // The three spans cover offsets 0-7, 7-11 and 11-17, which together cover the whole
        // 17-character string, and give its middle four characters a different colour. Changing
        // the text means changing these offsets.
        ssb.setSpan(new ForegroundColorSpan(0xFFBABABA), 0, 0 + 7, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(0xFFF89237), 0 + 7, 0 + 7 + 4, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(0xFFBABABA), 0 + 7 + 4, 0 + 7 + 4 + 6, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(ssb);

        View back = findViewById(R.id.back);
        TextView canclear = (TextView) findViewById(R.id.confirm);
        // Defaults to editable. When false, the back view, the price field and confirm are all
        // disabled.
        boolean canEdit = getIntent().getBooleanExtra("KEY_CAN_EDIT", true);
        back.setEnabled(canEdit);
        mEditText.setEnabled(canEdit);
        canclear.setEnabled(canEdit);

        IChoice choice = getIntent().getParcelableExtra("KEY_CHOICE");
        // A passed-in choice with exactly two values holds the price second, matching what confirm
        // returns. The price is shown with the cursor placed at its end.
        if (null != choice && choice.getParamsValue().length == 2) {
            mEditText.setText(choice.getParamsValue()[1]);
            mEditText.setSelection(mEditText.getText().length());
        }

        mState = new HashSet<>();
        // The store may return null. mState then stays empty, so a low price later clears the
        // store without re-adding anything.
        SparseArray<IChoice> array = OptimizationStore.getImportance();
        if (null != array) {
            for (int i = 0; i < array.size(); i++) {
                IChoice choice1 = array.get(array.keyAt(i));
                mState.add(choice1.getParamsValue()[0]);
            }
        }

        // Both stay hidden until a price-check reply makes them visible.
        mRefPriceText.setVisibility(View.INVISIBLE);
        mTextTip.setVisibility(View.INVISIBLE);
        mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle result = future.getResult();
                    String mToken = result.getString(AccountManager.KEY_AUTHTOKEN);
                    checkPrice(mToken);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //检测建议价
    private void checkPrice(final String mToken) {
        ApiService apiService = ((CarApplication) getApplication()).getAppComponent().getRestClient().getApiService();

        // The brand-and-model choice supplies its first two values as the car id and the model id.
        String carId = PublishStore.getBrandAndModel().getParamsValue()[0];
        String modelId = PublishStore.getBrandAndModel().getParamsValue()[1];
        IChoice choice = PublishStore.getBrandAndModel();
        int k = 0;
        // k ends at the index of the first "model_id" param, or at the params length when none
        // matches. For example, params {"brand", "model", "model_id"} give k = 2.
        for (k = 0; k < choice.getParams().length; k++) {
            if ("model_id".equals(choice.getParams()[k])) {
                break;
            }
        }
        // value of the "model_id" param, or "0" when the choice has none
        String paramModelId = k < choice.getParams().length ? PublishStore.getBrandAndModel().getParamsValue()[k] : "0";
        String years = PublishStore.getMadeYear().getParamsValue()[0];
        // Each specification lookup takes its first value. The keys cc, tab and door feed the cc,
        // countTire and seats arguments.
        String cc = PublishStore.getSpecifications("cc").getParamsValue()[0];
        String countTire = PublishStore.getSpecifications("tab").getParamsValue()[0];
        String seats = PublishStore.getSpecifications("door").getParamsValue()[0];

        apiService.checkPrice(
                mToken, carId, modelId, paramModelId, years, cc, countTire, seats
        ).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                onNetStart();
            }

            @Override
            public void onSuccess(String response) {
                onNetSuccess();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Any status other than ok leaves the reference price, the ratio and
                    // mAlertJson as they were, with the reference text hidden.
                    if (!"ok".equals(status)) {
                        return;
                    }
                    jsonObject = jsonObject.getJSONObject("data");

                    try {
                        // A "per" that is not a number keeps the previous ratio, which starts at
                        // 0.
                        mRefPricePer = Float.valueOf(jsonObject.optString("per", "0"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    mRefPrice = jsonObject.optInt("reference_price", 0);
                    // Checks the pre-filled price once, because the watcher below reacts only to
                    // later edits.
                    lowPriceUI(mEditText.getText().toString().trim());
                    mEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (mRefPrice <= 0) {
                                return;
                            }
                            lowPriceUI(s.toString().trim());
                        }
                    });

                    // The reference text is shown only for a positive reference price, formatted
                    // through a string resource.
                    if (mRefPrice > 0) {
                        mRefPriceText.setText(getString(2131886908, "" + mRefPrice));
                        mRefPriceText.setVisibility(View.VISIBLE);
                    }

                    // Saved here so the back button can show this message before leaving the
                    // screen.
                    mAlertJson = jsonObject.optString("alert_message", "{}");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                onNetError();
            }

            @Override
            public void onError(ErrorEntity entity) {

            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // When the stored alert JSON produces a dialog or a toast, the screen stays open
                // and returns nothing. Otherwise the importance entries are cleared and a choice
                // with auto_ptype 3 is returned.
                if (AlertHandler.alert(view.getContext(), mAlertJson)) {
                    return;
                }
                OptimizationStore.getImportance().clear();
                Intent intent = new Intent();
                IChoice choice = ChoiceFactory.createChoice(0);
                choice.setDisplay(getString(2131886786));
                choice.setParams("auto_ptype");
                choice.setParamsValue("3");
                intent.putExtra("KEY_RESULT", choice);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.confirm:
                String price = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    Toast.makeText(this, getString(2131886893), Toast.LENGTH_LONG).show();
                    return;
                }
                // Requires five or more digits with a non-zero first digit, so the lowest accepted
                // price is 10000. "9999" and "01234" fail; "10000" passes.
                if (!price.matches("^[1-9]\\d{4,}")) {
                    Toast.makeText(this, getString(2131886898), Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                //规则
                try {
                    // Below the threshold, the store is rebuilt from mState under empty keys;
                    // otherwise it is emptied. Before any reply the threshold is 0 * 0 = 0, so
                    // every valid price clears the store.
                    if (Integer.parseInt(price) < mRefPrice * mRefPricePer) {
                        OptimizationStore.getImportance().clear();
                        for (String paramsValue : mState) {
                            OptimizationStore.addImportance("", paramsValue);
                        }
                    } else {
                        OptimizationStore.getImportance().clear();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Digits only, so parsing fails only when the price exceeds int range, which is not low.
                    OptimizationStore.getImportance().clear();
                }

                intent = new Intent();
                choice = ChoiceFactory.createChoice(0);
                // The result carries two params, auto_ptype 2 and the price, and its display text
                // is built from the price.
                choice.setDisplay(getString(2131886900, price));
                choice.setParams("auto_ptype", "price");
                choice.setParamsValue("2", price);
                intent.putExtra("KEY_RESULT", choice);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Empty text, or text that is not a whole number within int range, throws and is caught,
     * leaving the tip as it was. For example, clearing the field keeps the last tip state.
     */
    private void lowPriceUI(String str) {
        try {
            // The int price is compared against a float product, so the comparison is made in
            // float.
            if (Integer.parseInt(str) < mRefPrice * mRefPricePer) {
                mTextTip.setVisibility(View.VISIBLE);
            } else {
                mTextTip.setVisibility(View.INVISIBLE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
