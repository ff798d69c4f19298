/*
 * Collects a mobile number for login, enabling the next button only when the number is long enough
 * and the terms checkbox is ticked, then hands the number to INextAction. initView styles the
 * views from host-set values and builds the statement text with three clickable help links, each
 * of which also reaches nextAction as a bundle under a link key. addListener keeps the next
 * button's selected state in step from both the phone listener and the checkbox listener. It also
 * shows or hides the clear icon as the field fills or empties, while the three social buttons only
 * show toasts.
 */
package com.lanvavio.car8891.loginlib;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

public class LanvavioPhoneLoginFragment extends BaseFragment {

    private TextView statusTv;
    private Button nextBtn;
    private AppCompatImageView cleanPhone;
    private AppCompatImageView googleBtn;
    private AppCompatImageView fbBtn;
    private AppCompatImageView lineBtn;
    private CustomSplitPhoneEditText phoneEditText;
    private AppCompatCheckBox appCompatCheckBox;
    private View third;
    private INextAction nextAction;
    private boolean thirdLogin;
    private int phoneTextColor,btnBackgroundRes,cleanRes;

    @Override
    public int getLayoutView() {
        return R.layout.frag_account_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void gaScreen() {

    }

    @Override
    protected void initView(View view) {
        statusTv = view.findViewById(R.id.account_login_staten);
        // The statement gets a fixed dark text color before the spans go on, so only the link
        // ranges show the blue set in getClickableSpan.
        statusTv.setTextColor(Color.parseColor("#FF1B1B1B"));
        Spannable span = getClickableSpan();
        statusTv.setText(span);
        // LinkMovementMethod is what lets the clickable spans receive taps; without it the text
        // would render but the links would not respond.
        statusTv.setMovementMethod(LinkMovementMethod.getInstance());
        nextBtn = view.findViewById(R.id.login_next);
        googleBtn = view.findViewById(R.id.login_google_btn);
        fbBtn = view.findViewById(R.id.login_fb_btn);
        lineBtn = view.findViewById(R.id.login_line_btn);
        phoneEditText = view.findViewById(R.id.account_login_phone);
        appCompatCheckBox = view.findViewById(R.id.account_login_check);
        cleanPhone = view.findViewById(R.id.account_login_clean_phone);
        // The clear icon starts gone, and once typing starts the phone listener switches it
        // between visible and invisible.
        cleanPhone.setVisibility(View.GONE);
        SpannableString ss = new SpannableString("請輸入行動電話號碼");
        // The hint is wrapped in an AbsoluteSizeSpan of 20 in dp units, so its size is fixed apart
        // from the field's own text size. The same hint is rebuilt whenever the field empties.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(20, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        CharSequence ssHint = new SpannedString(ss);
        phoneEditText.setHint(ssHint);
        phoneEditText.requestFocus();
        third = view.findViewById(R.id.third);

        if (thirdLogin)
            third.setVisibility(View.VISIBLE);
        else
            third.setVisibility(View.GONE);

        // Zero means not customized, so the layout's color, background or clear icon stays.
        if(phoneTextColor!=0)
            phoneEditText.setTextColor(phoneTextColor);
        if(btnBackgroundRes!=0)
            nextBtn.setBackgroundResource(btnBackgroundRes);
        if(cleanRes!=0)
            cleanPhone.setImageResource(cleanRes);
    }

    private Spannable getClickableSpan() {
        View.OnClickListener l1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(nextAction!=null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("link", "https://www.autoportal.example/mobile-helpSev.html");
                    nextAction.nextAction(bundle);
                }
            }
        };
        View.OnClickListener l2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(nextAction!=null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("link", "https://www.autoportal.example/mobile-helpLaimer.html");
                    nextAction.nextAction(bundle);
                }
            }
        };
        View.OnClickListener l3 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(nextAction!=null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("link", "https://www.autoportal.example/mobile-helpPris.html");
                    nextAction.nextAction(bundle);
                }
            }
        };
        // The span offsets assume register_read_state is at least 30 characters long, with the
        // three links at 9 to 17, 17 to 23 and 23 to 30. A shorter string makes setSpan throw
        // IndexOutOfBoundsException, and a reworded one moves the links off their words.
        Spannable span = new SpannableString(getResources().getString(R.string.register_read_state));
        span.setSpan(new SpanClickable(l1), 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new SpanClickable(l2), 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new SpanClickable(l3), 23, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#3264FF")), 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new ForegroundColorSpan(Color.parseColor("#3264FF")), 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#3264FF")), 23, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    protected void addListener() {
        // A click proceeds only when the button is selected, meaning the number and the checkbox
        // both pass, and BtnClickUtil.isFastClick() returns true.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nextBtn.isSelected()&& BtnClickUtil.isFastClick()) {
                    loginNext();
                }
            }
        });
        googleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast(mActivity,"Google登录");
            }
        });
        fbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ToastUtils.showToast(mActivity,"FB登录");
            }
        });
        lineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast(mActivity,"Line登录");
            }
        });
        phoneEditText.setCurrentPhoneListener(new CustomSplitPhoneEditText.CurrentPhone() {
            @Override
            public void getCurrentPhone(String phone) {
                // This listener and the checkbox listener apply the same rule. For example, a
                // 12-character number with the box checked selects the button, while 11 characters
                // or an unchecked box clears it.
                if (phone.length()>=12&&appCompatCheckBox.isChecked()){
                    nextBtn.setSelected(true);
                }else {
                    nextBtn.setSelected(false);
                }
                // An empty number rebuilds the sized hint and hides the clear icon with INVISIBLE,
                // which keeps its layout space, unlike the initial GONE.
                if (phone.isEmpty()){
                    SpannableString ss = new SpannableString("請輸入行動電話號碼");
                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(20, true);
                    ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    CharSequence ssHint = new SpannedString(ss);
                    phoneEditText.setHint(ssHint);
                    cleanPhone.setVisibility(View.INVISIBLE);
                }else{
                    cleanPhone.setVisibility(View.VISIBLE);
                }


            }
        });
        appCompatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The checkbox reads the current number from getPhone, so ticking the box after
                // typing enables the button without another edit.
                if (phoneEditText.getPhone().length()>=12&&b){
                    nextBtn.setSelected(true);
                }else {
                    nextBtn.setSelected(false);
                }
            }
        });
        cleanPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing sets empty text and hides the icon directly in the same click.
                phoneEditText.setText("");
                cleanPhone.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The phone goes out under the key phone, as returned by getPhone, and nothing is sent if no
     * nextAction was set.
     */
    private void loginNext() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneEditText.getPhone());
        if(nextAction!=null)
            nextAction.nextAction(bundle);
    }

    public void setNextAction(INextAction nextAction){
        this.nextAction = nextAction;
    }

    public void setPhoneTextColor(int phoneTextColor) {
        this.phoneTextColor = phoneTextColor;
    }

    public void setBtnBackground(int btnBackgroundRes) {
        this.btnBackgroundRes = btnBackgroundRes;
    }

    public void setCleanRes(int cleanRes) {
        this.cleanRes = cleanRes;
    }
}
