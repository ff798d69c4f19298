/*
 * Runs the bid dialog for the item named by KEY_ITEM_ID. After injection it asks the presenter for
 * the bidding range. On every edit a text watcher validates the amount. A valid amount asks the
 * presenter for bidding data; an invalid one disables confirm and blanks the rank. The presenter
 * drives the rest through the BiddingView callbacks: rank, range, tip, confirm state, minimum bid
 * and the final result. A successful bid returns the rank, amount and item id to the caller.
 */
package com.lanvavio.car8891.optimization.bidding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.MemberStoredActivity;

import java.util.regex.Pattern;

/**
 * 出價彈窗
 */
public class BiddingActivity extends BaseActivity implements BiddingContract.BiddingView {

    BiddingPresenter mPresenter;

    private TextView mTextRank;
    private TextView mTextBiddingRange;
    private TextView mTextTip;
    private TextView mTextConfirm;
    private TextView mTextCancel;
    private EditText mEditBidding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CarApplication application = (CarApplication) getApplication();
        // Injection runs before super.onCreate, so mPresenter is set before it is used at the end
        // of onCreate.
        DaggerBiddingComponent.builder()
                .appComponent(application.getAppComponent())
                .biddingModule(new BiddingModule(this))
                .build()
                .inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwin_bidding_layout);

        init();

        mPresenter.getBiddingRange(getIntent().getStringExtra("KEY_ITEM_ID"));
    }

    private void init() {
        mTextRank = (TextView) findViewById(R.id.btn_rank);
        mTextBiddingRange = (TextView) findViewById(R.id.title_bidding_range);
        mTextTip = (TextView) findViewById(R.id.title_bidding_stored);
        mTextConfirm = (TextView) findViewById(R.id.btn_confirm);
        mTextCancel = (TextView) findViewById(R.id.btn_cancel);
        mEditBidding = (EditText) findViewById(R.id.edit_bidding);

        // The rank starts as a blank placeholder, and confirm starts disabled and grey until the
        // presenter enables it.
        mTextRank.setText(getString(R.string.bidding_rank, "  "));
        mTextConfirm.setEnabled(false);
        mTextConfirm.setBackgroundColor(Color.parseColor("#E4E4E4"));
        mTextConfirm.setTextColor(Color.parseColor("#A7A1A1"));

        mEditBidding.addTextChangedListener(new TextWatcher() {
            // Carries the validity decided in onTextChanged over to afterTextChanged for the same
            // edit.
            boolean mGood;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Examples: "250" is valid (250 % 10 == 0); "255" shows tip_2; "0" or "-10"
                    // shows tip_3; "abc" or a number beyond int range throws and shows tip_1; an
                    // empty field clears the tip.
                    int amount = Integer.valueOf(s.toString().trim());
                    if (amount <= 0) {
                        mGood = false;
                        setTip(getString(R.string.bidding_tip_3));
                    }
                    else if (amount % 10 != 0) {
                        mGood = false;
                        setTip(getString(R.string.bidding_tip_2));
                    }
                    else {
                        mGood = true;
                        setTip(null);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mGood = false;
                    // The check uses the untrimmed text, so input made only of spaces fails
                    // parsing yet still shows tip_1.
                    if (!TextUtils.isEmpty(s)) {
                        setTip(getString(R.string.bidding_tip_1));
                    }
                    else {
                        setTip(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change is forwarded as the current bid, including invalid ones, before the
                // validity branch.
                mPresenter.setNowBidding(s.toString());
                if (mGood) {
                    final String itemId = getIntent().getStringExtra("KEY_ITEM_ID");
                    final String amount = mEditBidding.getText().toString().trim();
                    mPresenter.getBiddingData(itemId, amount);
                }
                else {
                    enableConfirmButton(false);
                    setRank(" ");
                }
            }
        });

        mTextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String itemId = getIntent().getStringExtra("KEY_ITEM_ID");
                final String amount = mEditBidding.getText().toString().trim();

                // The text is sent without checking it again; confirm can only be clicked after
                // enableConfirmButton(true).
                mPresenter.confirmBidding(itemId, amount);

            }
        });

        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void setRank(String rank) {
        try {
            // Ranks above 10 show the out-of-rank text. A non-numeric rank such as the " "
            // placeholder throws and is formatted as given.
            if (Integer.valueOf(rank) > 10) {
                mTextRank.setText(getString(R.string.bidding_outof_rank));
            }
            else {
                mTextRank.setText(getString(R.string.bidding_rank, rank));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mTextRank.setText(getString(R.string.bidding_rank, rank));
        }
    }

    @Override
    public void setRange(String range) {
        // Expects "low-high". For example, "100-500" is shown as is, while "0-500", "100-0",
        // "100-300", "100" or "1-2-3" show the no-range text.
        String[] parts = range.split("-");
        if (parts.length != 2 || "0".equals(parts[0]) || "0".equals(parts[1])
                || "300".equals(parts[1])) {
            mTextBiddingRange.setText(getString(R.string.no_bidding_range));
        }
        else {
            mTextBiddingRange.setText(range);

        }
    }

    @Override
    public void setTip(String tip) {

        // When the tip contains the pay_stored_num text, only that substring becomes a blue
        // clickable link. Setting LinkMovementMethod is what makes the link respond to taps. Any
        // other tip, including null, is set as plain text.
        if (tip != null && tip.contains(getString(R.string.pay_stored_num))) {
            int start = tip.indexOf(getString(R.string.pay_stored_num));
            int end = start + getString(R.string.pay_stored_num).length();
            Spannable spanR = SpannableStringBuilder.valueOf(tip);
            spanR.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(widget.getContext(), MemberStoredActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key", Constant.MAIN);
                    bundle.putString("storedtitle", "儲值");
                    // Both keys receive the same URL: Constant.MEMBER_STORED followed by the token
                    // saved in member preferences. The default given for the token is an empty
                    // string.
                    bundle.putString("membercentre_goodstopapi",
                            Constant.MEMBER_STORED + MySharedPrence.getString(widget.getContext(), MySharedPrence.MEMBER_USER, "token", ""));
                    bundle.putString("memberstored_api",
                            Constant.MEMBER_STORED + MySharedPrence.getString(widget.getContext(), MySharedPrence.MEMBER_USER, "token", ""));
                    intent.putExtra("bundle", bundle);
                    // Opens the member stored-value screen with request code 1.
                    startActivityForResult(intent, 1);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanR.setSpan(new ForegroundColorSpan(0xFF0000FF), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextTip.setText(spanR);
            mTextTip.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else {
            mTextTip.setText(tip);
        }
    }

    @Override
    public void enableConfirmButton(boolean enable) {
        // The disabled colours match those set in init, so both paths produce the same look.
        if (enable) {
            mTextConfirm.setEnabled(true);
            mTextConfirm.setBackgroundColor(Color.WHITE);
            mTextConfirm.setTextColor(Color.BLACK);
        }
        else {
            mTextConfirm.setEnabled(false);
            mTextConfirm.setBackgroundColor(Color.parseColor("#E4E4E4"));
            mTextConfirm.setTextColor(Color.parseColor("#A7A1A1"));
        }
    }

    @Override
    public void biddingResult(boolean success) {
        if (success) {
            Toast.makeText(this, getString(R.string.hint), Toast.LENGTH_LONG).show();
            Intent resultIntent = new Intent();
            // Builds the rank by stripping every non-digit from the shown rank text; for example,
            // text reading "rank 3" yields "3". A failed bid changes nothing here.
            final String rank = Pattern.compile("[^0-9]").matcher(mTextRank.getText()).replaceAll("").trim();
            resultIntent.putExtra("KEY_RANK", rank);
            resultIntent.putExtra("KEY_BIDDING", mEditBidding.getText().toString());
            resultIntent.putExtra("KEY_ITEM_ID", getIntent().getStringExtra("KEY_ITEM_ID"));
            setResult(RESULT_OK, resultIntent);
            // Closes the dialog so the result just set reaches the caller.
            onBackPressed();
        }
    }

    @Override
    public void analytic() {
        final String value = mEditBidding.getText().toString();
        // Logs the bid-confirm event with the raw entered text as its label and 0 as its value.
        mAnalyticsUtil.trackEvent(getString(R.string.ga_bid), getString(R.string.ga_btn_click_bid_confirm), value, 0L);
    }

    @Override
    public void setBidding(String minBidding) {
        // setText fires the text watcher, so a presenter-supplied minimum bid is validated and may
        // trigger a bidding-data request. The cursor is moved only when the text is non-empty.
        mEditBidding.setText(minBidding);
        if (!TextUtils.isEmpty(minBidding)) {
            mEditBidding.setSelection(minBidding.length());
        }
    }

    /**
     * Gives the presenter this activity as its Context.
     */
    @Override
    public Context getThisContext() {
        return this;
    }

}
