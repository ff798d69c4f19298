package com.lanvavio.car8891.optimization.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.view.ui.tabhost.HistoryFragment;

/** Browsing history (/user/history), shown by HistoryFragment. */
public class HistoryActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new HistoryFragment()).commit();
        }
    }
}
