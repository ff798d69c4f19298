/*
 * Shows the account field and a code field with a send-code button, reporting to an INextAction
 * that the host sets. The account starts from the "account" argument. Tapping the button sends a
 * bundle with only "account", while each edit of the code field sends both "account" and "code".
 * The style setters write into views that initView looked up, so they work only after it has run.
 */
package com.lanvavio.car8891.loginlib;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ForgetPwdFragment extends BaseFragment {

    private CustomCleanEditText codeEt;
    private CustomCleanEditText phoneEt;
    private TextView sendCode;
    private String account = "";
    private INextAction nextAction;

    @Override
    public int getLayoutView() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initView(View view) {
        // Missing arguments and a missing key both give an empty account.
        account = getArguments() != null ? getArguments().getString("account", "") : "";
        codeEt = view.findViewById(R.id.update_code);

        phoneEt = view.findViewById(R.id.password_input_phone);
        phoneEt.setText(account);
        sendCode = view.findViewById(R.id.update_send_code_btn);
    }

    @Override
    protected void addListener() {
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change, deletions included, so the receiver sees each
                // intermediate code.
                checkAccount();
            }
        });

        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state blocks repeat taps: a request goes out only while the button
                // is unselected, and the button stays selected until something clears it.
                // TimeTask(59, sendCode) is posted 1000 ms after the label becomes "60s".
                if(!v.isSelected()) {
                    sendCode.setSelected(true);
                    if(nextAction != null) {
                        Bundle data = new Bundle();
                        data.putString("account", phoneEt.getText().toString());
                        nextAction.nextAction(data);
                    }
                    sendCode.setText("60s");
                    sendCode.postDelayed(new TimeTask(59, sendCode), 1000);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void gaScreen() {

    }


    public void setNextAction(INextAction action) {
        nextAction = action;
    }

    private void checkAccount() {
        // Nothing is sent until setNextAction has been called.
        if(nextAction != null) {
            Bundle bundle = new Bundle();
            bundle.putString("account", phoneEt.getText().toString());
            bundle.putString("code",codeEt.getText().toString());
            nextAction.nextAction(bundle);
        }
    }

    public void setAccountColor(int color){
        phoneEt.setTextColor(color);
    }

    public void setCleanRes(int res) {
        phoneEt.setClearDrawable(ContextCompat.getDrawable(getContext(), res));
    }

    public void setCodeColor(int color) {
        codeEt.setTextColor(color);
    }


}
