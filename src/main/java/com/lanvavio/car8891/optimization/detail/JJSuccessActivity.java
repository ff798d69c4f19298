/*
 * Shows the report success layout; any view wired to onClick closes it.
 */
package com.lanvavio.car8891.optimization.detail;

import android.os.Bundle;
import android.view.View;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;

/**
 * <p>
 * 檢舉成功頁
 */

public class JJSuccessActivity extends BaseActivity {
    @Override
    protected void trackScreen() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jj_success);
    }

    public void onClick(View view) {
        finish();
    }
}
