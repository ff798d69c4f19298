package com.lanvavio.car8891.optimization.common.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.lanvavio.car8891.optimization.common.utils.DimensionUtil;
import com.umeng.analytics.MobclickAgent;

/** Base for screens that only host fragments: sets the density and reports the page to analytics. */
public class BaseFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DimensionUtil.setCustomDensity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
