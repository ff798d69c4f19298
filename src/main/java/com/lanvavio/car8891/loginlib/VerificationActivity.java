/*
 * Hosts the verification-code fragment declared in its layout. onCreate passes it the intent
 * extras, this activity as its callback and the subclass's resend color. onResume applies the box
 * backgrounds and digit color whenever the subclass returns non-null values. The back view closes
 * the screen.
 */
package com.lanvavio.car8891.loginlib;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**验证码*/
public abstract class VerificationActivity extends AppCompatActivity implements INextAction {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);

        VerificationLoginFragment fragment= (VerificationLoginFragment) getSupportFragmentManager().findFragmentById(R.id.verification);

        if (fragment!=null){
            fragment.setArguments(getIntent().getExtras());
            fragment.setNextAction(this);
            // The fragment only stores this id and applies it in initView, so it has to be set
            // before that runs.
            fragment.setSendColor(getSendColor());
        }
        findViewById(R.id.newcar_headview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        VerificationLoginFragment fragment= (VerificationLoginFragment) getSupportFragmentManager().findFragmentById(R.id.verification);
        if (fragment!=null){
            // Each getter runs twice, once for the null check and once as the argument.
            if (getBoxBgFocusDrawable()!=null)fragment.setBoxBgFocus(getBoxBgFocusDrawable());
            if (getBoxBgNormalDrawable()!=null)fragment.setBoxBgNormal(getBoxBgNormalDrawable());
            if (getBoxColor()!=null)fragment.setBoxColor(getBoxColor());
        }
    }

    /**验证码第一格背景设置*/
    protected abstract Drawable getBoxBgFocusDrawable();

    /**验证码其他格子背景设置*/
    protected abstract Drawable getBoxBgNormalDrawable();

    /**验证码格子数字颜色*/
    protected abstract String getBoxColor();

    /**重新发送颜色*/
    protected abstract int getSendColor();
}
