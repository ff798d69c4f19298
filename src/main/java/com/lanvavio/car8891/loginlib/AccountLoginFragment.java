/*
 * Presents an account-and-password login form whose look and actions are supplied by the host
 * before the view is built. The host sets colors, drawables and the INextAction and INavigation
 * handlers through the setters. initView reads those values once, and addListener wires the
 * buttons and two text watchers. The login button passes the typed account and password to
 * nextAction, the change-password link passes the account to navigation, and the eye icon toggles
 * password visibility.
 */
package com.lanvavio.car8891.loginlib;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

public class AccountLoginFragment extends BaseFragment {

    private Button loginbtn;
    private EditText accountET, passwordET;
    private AppCompatImageView lookPWD;
    private TextView changePasswordTV;
    private TextView registerMemberTV; // 注册新会员
    private AppCompatImageView googleBtn;
    private AppCompatImageView fbBtn;
    private AppCompatImageView lineBtn;
    private INextAction nextAction;
    private View third;
    private INavigation navigation;
    private boolean thirdLogin;
    /**
     * Zero in any of these means not customized, and initView then keeps the matching layout
     * default.
     */
    private int accountColor, pwdColor, btnBackgroundRes, cleanRes;
    @Override
    public int getLayoutView() {
        return R.layout.newcar_member_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        registerMemberTV = view.findViewById(R.id.login_register_member);
        loginbtn = view.findViewById(R.id.login_btn);
        accountET = view.findViewById(R.id.login_ed_number);
        passwordET = view.findViewById(R.id.login_ed_password);
        lookPWD = view.findViewById(R.id.login_look_pwd);
        changePasswordTV = view.findViewById(R.id.login_change_password);
        googleBtn = view.findViewById(R.id.login_google_btn);
        fbBtn = view.findViewById(R.id.login_fb_btn);
        lineBtn = view.findViewById(R.id.login_line_btn);
        third = view.findViewById(R.id.third);

        // The third-party login row is shown only when thirdLogin is true, and its value is read
        // at view creation here.
        if (thirdLogin)
            third.setVisibility(View.VISIBLE);
        else
            third.setVisibility(View.GONE);

        if(accountColor!=0)
            accountET.setTextColor(accountColor);
        if(pwdColor!=0)
            passwordET.setTextColor(pwdColor);
        if(btnBackgroundRes!=0)
            loginbtn.setBackgroundResource(btnBackgroundRes);
        // Both edit texts are cast to CustomCleanEditText, so the layout must declare them with
        // that class whenever a clear icon resource is supplied.
        if(cleanRes!=0)
        {
            ((CustomCleanEditText) accountET).setClearDrawable(ContextCompat.getDrawable(getContext(), cleanRes));
            ((CustomCleanEditText) passwordET).setClearDrawable(ContextCompat.getDrawable(getContext(), cleanRes));
        }
    }

    @Override
    public void gaScreen() {

    }

    @Override
    protected void addListener() {
        loginbtn.setOnClickListener(this);
        registerMemberTV.setOnClickListener(this);
        changePasswordTV.setOnClickListener(this);
        googleBtn.setOnClickListener(this);
        fbBtn.setOnClickListener(this);
        lineBtn.setOnClickListener(this);
        lookPWD.setOnClickListener(this);
        // Both watchers call changeLoginBtn after each edit, so the button state follows every
        // keystroke in either field.
        accountET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeLoginBtn();
            }
        });

        passwordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeLoginBtn();
            }
        });



    }

    /**
     * The button is selected only when both fields are non-empty; for example, account "abc" with
     * an empty password leaves it unselected. Whitespace counts as content, because the text is
     * not trimmed.
     */
    private void changeLoginBtn() {
        if (!passwordET.getText().toString().equals("")&&!accountET.getText().toString().equals("")){
            loginbtn.setSelected(true);
        }else {
            loginbtn.setSelected(false);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // The login click forwards account and pwd to nextAction whatever the button's selected
        // state is; with no nextAction set, the click does nothing here.
        if (id == R.id.login_btn) {
                if(nextAction!=null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("account", accountET.getText().toString());
                    bundle.putString("pwd", passwordET.getText().toString());
                    nextAction.nextAction(bundle);
                }
        } else if (id == R.id.login_change_password) {
                if(navigation!=null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("account", accountET.getText().toString());
                    navigation.navigate(getContext(), bundle);
                }
        } else if (id == R.id.login_look_pwd) {
                // The eye icon's selected state records whether the password is visible. When
                // selected, a click switches back to masked text-class input; when unselected, a
                // click shows the password and marks the icon selected.
                if (lookPWD.isSelected()) {
                    lookPWD.setSelected(false);
                    passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordET.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    lookPWD.setSelected(true);
                }
        }
    }

    /**
     * These setters only store values, and they take effect only if called before initView runs,
     * since the views are styled there.
     */
    public void setAccountColor(int accountColor) {
        this.accountColor = accountColor;
    }

    public void setPwdColor(int pwdColor) {
        this.pwdColor = pwdColor;
    }

    public void setBtnBackground(int btnBackgroundRes) {
        this.btnBackgroundRes = btnBackgroundRes;
    }

    public void setCleanRes(int cleanRes) {
        this.cleanRes = cleanRes;
    }

    public void setNextAction(INextAction nextAction){
        this.nextAction = nextAction;
    }

    public void setNavigation(INavigation navigation){
        this.navigation = navigation;
    }
}
