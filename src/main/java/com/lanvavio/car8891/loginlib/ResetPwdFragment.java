/*
 * Collects a new password twice and hands it to a callback. The arguments supply an account
 * (default empty) and an int key (default -1). Two text watchers keep the submit button's selected
 * state in step with whether both fields are non-empty. A click submits only while the button is
 * selected, packing the account and both trimmed passwords into a Bundle for the INextAction the
 * host set. The eye icon switches both fields between hidden and visible password input.
 */
package com.lanvavio.car8891.loginlib;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**重设密码页面*/
public class ResetPwdFragment extends BaseFragment {
    private INextAction nextAction;
    private CustomCleanEditText newPassword1;
    private CustomCleanEditText newPassword2;
    private AppCompatImageView lookPWD;
    private Button submitBtn;
    private String account = "";
    private int key;


    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View ret) {
        // A missing arguments Bundle yields an empty account rather than null, so the Bundle built
        // in submit always carries a string.
        account=getArguments()!=null?getArguments().getString("account",""):"";
        key=getArguments()!=null?getArguments().getInt("key",-1):-1;
        newPassword1 = (CustomCleanEditText) ret.findViewById(R.id.reset_password_new1);
        newPassword2 = (CustomCleanEditText) ret.findViewById(R.id.reset_password_new2);
        lookPWD = (AppCompatImageView) ret.findViewById(R.id.login_look_pwd);
        submitBtn = (Button) ret.findViewById(R.id.submit_btn);
    }

    @Override
    protected void addListener() {
        // Both watchers call changeLoginBtn after every edit, so the button state follows
        // whichever field changed.
        newPassword1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeLoginBtn();
            }
        });

        newPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeLoginBtn();
            }
        });

        lookPWD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon's selected state records the current mode: selected means the passwords
                // are visible.
                if (lookPWD.isSelected()) {
                    lookPWD.setSelected(false);
                    newPassword1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                    newPassword2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                } else {
                    // Visible mode uses the variation flag alone, while hidden mode combines the
                    // password variation with TYPE_CLASS_TEXT.
                    newPassword1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    newPassword2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    lookPWD.setSelected(true);
                }
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection doubles as the enabled flag, and in this class only changeLoginBtn
                // sets it.
                if (submitBtn.isSelected()) {
                    submit();
                }
            }
        });
    }

    @Override
    public int getLayoutView() {
        return R.layout.act_reset_password;
    }

    private void changeLoginBtn() {
        // Checks the raw text, so a field holding only spaces counts as filled even though submit
        // trims it. The two passwords are not compared here.
        if (newPassword1.getText().toString().equals("")||newPassword2.getText().toString().equals("")) {
            submitBtn.setSelected(false);
        } else {
             submitBtn.setSelected(true);
        }
    }

    private void submit() {
        // No equality check between pwd and pwd1 is made in this class; both go into the Bundle as
        // given.
        String pwd = newPassword1.getText().toString().trim();
        String pwd1 = newPassword2.getText().toString().trim();
        // With no callback set, the click does nothing.
        if (nextAction != null) {
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("pwd", pwd);
            bundle.putString("pwd1",pwd1);
            nextAction.nextAction(bundle);
        }
    }

    public void setNextAction(INextAction nextAction) {
        this.nextAction = nextAction;
    }




    /**文本框颜色*/
    public void setTextColor(int color){
        newPassword1.setTextColor(color);
        newPassword2.setTextColor(color);
    }

    /**按钮背景*/
    public void setBtnBackgroundRes(int res){
        submitBtn.setBackgroundResource(res);
    }

    /**输入框清理图标*/
    public void setCleanRes(int res){
        // The same resource id is resolved twice, so each field gets its own Drawable instance.
        newPassword1.setClearDrawable(ContextCompat.getDrawable(getContext(),res));
        newPassword2.setClearDrawable(ContextCompat.getDrawable(getContext(),res));
    }

    @Override
    public void gaScreen() {

    }

}
