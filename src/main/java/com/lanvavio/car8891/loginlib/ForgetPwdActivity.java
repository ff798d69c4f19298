/*
 * Hosts the ForgetPwdFragment declared in activity_forget, hands it the launch Intent's extras as
 * arguments and itself as the INextAction, and closes when the back view is tapped. Subclasses
 * supply the nextAction handling and three style values, which onResume pushes into the fragment
 * on every resume.
 */
package com.lanvavio.car8891.loginlib;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ForgetPwdActivity extends AppCompatActivity implements INextAction {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ForgetPwdFragment fragment = (ForgetPwdFragment)getSupportFragmentManager().findFragmentById(R.id.forget);
        if(fragment != null) {
            fragment.setArguments(getIntent().getExtras());
            fragment.setNextAction(this);
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 1. 账号颜色
     * 2. 验证码颜色
     * 3. 清除样式图片
     */
    @Override
    protected void onResume() {
        super.onResume();
        // By onResume the fragment's views exist, so its setters can reach phoneEt and codeEt.
        ForgetPwdFragment fragment = (ForgetPwdFragment)getSupportFragmentManager().findFragmentById(R.id.forget);
        if(fragment != null) {
            // Zero means keep the layout's style, so a fully transparent colour (0) cannot be
            // applied this way.
            if(this.getAccountColor() != 0) {
                fragment.setAccountColor(this.getAccountColor());
            }
            if(this.getCodeColor() != 0) {
                fragment.setCodeColor(this.getCodeColor());
            }
            if(this.getCleanRes() != 0) {
                fragment.setCleanRes(this.getCleanRes());
            }
        }
    }

    /**
     * 获取账号颜色
     */
    protected abstract int getAccountColor();

    /**
     * 获取验证码颜色
     */
    protected abstract int getCodeColor();

    /**
     * 获取清除编辑框的样式
     */
    protected abstract int getCleanRes();
}
