/*
 * Routes to the buyer or seller booking management screen and shows no layout of its own. It
 * requests an auth token. A non-null result opens `FBBuyerManageActivity` when the stored role is
 * 買家, 個人賣家 or empty, and `FBSellerManageActivity` otherwise. A null result opens the login link.
 * Once the callback runs, the activity finishes in every branch, including when an exception is
 * caught.
 */
package com.lanvavio.car8891.optimization.festival;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;

public class FBManageActivity extends BaseActivity {
    private UserLoginUtil userLoginUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userLoginUtil = new UserLoginUtil(this);
        userLoginUtil.getAuthToken(future -> {
            try {
                if (future.getResult() != null) {
                    MySharedPreferenceWrapper preferenceWrapper = new MySharedPreferenceWrapper(FBManageActivity.this);
                    Intent intent;
                    // Calling `equals` on the literals and using `TextUtils.isEmpty` keeps the
                    // check null-tolerant; a null role counts as empty and routes to the buyer
                    // screen.
                    if ("買家".equals(preferenceWrapper.getRole()) || "個人賣家".equals(preferenceWrapper.getRole()) || TextUtils.isEmpty(preferenceWrapper.getRole())) {
                        intent = new Intent(this, FBBuyerManageActivity.class);
                    } else {
                        intent = new Intent(this, FBSellerManageActivity.class);
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("tc://8891/user/login"));
                    startActivity(intent);
                }
                // Finishing after starting the next screen keeps this router out of the back
                // stack.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        });
    }

    @Override
    protected void trackScreen() {

    }
}
