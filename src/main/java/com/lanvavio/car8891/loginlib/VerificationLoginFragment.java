/*
 * Shows the phone number from the arguments and runs a 60-second resend countdown on the send
 * text. It reports two kinds of event through the host's INextAction: a resend request carrying
 * only the phone, and a completed code carrying the code and the phone. The send text's selected
 * state marks a running countdown; TimeTask clears it at the end, which makes resend available
 * again.
 */
package com.lanvavio.car8891.loginlib;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**验证码*/
public class VerificationLoginFragment extends BaseFragment{
    private INextAction nextAction;
    private TextView sendCodeBtn;
    private TextView phoneTV;
    private CumtosVerificationInput codeTx;
    private String phone="";

    /**
     * Color state list resource id for the send text; 0 keeps the layout's color.
     */
    private int sendRes;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        codeTx = (CumtosVerificationInput) view.findViewById(R.id.verification_login_code);

        sendCodeBtn = (TextView) view.findViewById(R.id.verification_login_send_code);
        phoneTV= (TextView) view.findViewById(R.id.verification_login_phone);
        phone=getArguments().getString("phone","");
        phoneTV.setText(phone);
        // A color state list can give the send text one color while counting (selected) and
        // another once resend is available.
        if (sendRes!=0)sendCodeBtn.setTextColor(ContextCompat.getColorStateList(getContext(),sendRes));
        sendCodeBtn.setSelected(true);
        sendCodeBtn.setText("60s");
        // The text already reads 60s, so the first tick one second later shows 59s, and the resend
        // label appears after 61 seconds.
        sendCodeBtn.postDelayed(new TimeTask(60-1,sendCodeBtn),1000);
    }

    @Override
    protected void addListener() {
        //重新发送
        sendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks during the countdown are ignored.
                if (!view.isSelected()){
                    //重发点击
                    if (nextAction !=null){
                        Bundle bundle=new Bundle();
                        bundle.putString("phone",phone);
                        nextAction.nextAction(bundle);
                    }
                    // The countdown restarts whether or not a callback is set.
                    sendCodeBtn.setSelected(true);
                    sendCodeBtn.setText("60s");
                    sendCodeBtn.postDelayed(new TimeTask(60-1,sendCodeBtn),1000);

                }
            }
        });

        //验证码输完回调
        codeTx.setOnCompleteListener(new CumtosVerificationInput.Listener() {
            @Override
            public void onComplete(String code) {
                // The two callbacks can be told apart by whether the Bundle holds a code.
                if (nextAction !=null){
                    Bundle bundle = new Bundle();
                    bundle.putString("code",code);
                    bundle.putString("phone",phone);
                    nextAction.nextAction(bundle);
                }
            }
        });
    }

    @Override
    public int getLayoutView() {
        return R.layout.frag_verification_login;
    }

    public void setNextAction(INextAction nextAction) {
        this.nextAction = nextAction;
    }

    /**验证码第一格背景设置*/
    public void setBoxBgFocus(Drawable drawable){
        codeTx.setBoxBgFocus(drawable);
    }

    /**验证码其他格子背景设置*/
    public void setBoxBgNormal(Drawable drawable){
        codeTx.setBoxBgNormal(drawable);
    }

    /**验证码格子数字颜色*/
    public void setBoxColor(String color){
        codeTx.setBoxColor(color);
    }


    /**重新发送颜色*/
    public void setSendColor(int sendRes){
        this.sendRes=sendRes;
    }

    @Override
    public void gaScreen() {

    }
}
