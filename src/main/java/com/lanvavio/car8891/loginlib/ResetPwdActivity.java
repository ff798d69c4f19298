/*
 * Hosts the password-reset fragment declared in its layout. onCreate hands the fragment the
 * launching intent's extras and this activity as its next-action callback, and onResume pushes the
 * subclass's text color, button background and clear icon to it. A getter returning 0 leaves that
 * style at the layout default.
 */
package com.lanvavio.car8891.loginlib;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**重设密码页面*/
public abstract class ResetPwdActivity extends AppCompatActivity implements INextAction {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);

        // Null when the layout holds no fragment with this id; then no arguments or callback are
        // wired, and the fragment's submit does nothing.
        ResetPwdFragment fragment= (ResetPwdFragment) getSupportFragmentManager().findFragmentById(R.id.reset);
        if (fragment!=null){
            fragment.setArguments(getIntent().getExtras());
            fragment.setNextAction(this);
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ResetPwdFragment fragment= (ResetPwdFragment) getSupportFragmentManager().findFragmentById(R.id.reset);
        if (fragment!=null){
            if (getTextColor()!=0)fragment.setTextColor(getTextColor());
            if (getBtnBackgroundRes()!=0)fragment.setBtnBackgroundRes(getBtnBackgroundRes());
            if (getCleanRes()!=0)fragment.setCleanRes(getCleanRes());
        }
    }


    /**按钮背景*/
    protected abstract int getBtnBackgroundRes();

    /**文本框颜色*/
    protected abstract int getTextColor();

    /**输入框清理图标*/
    protected abstract int getCleanRes();
}
