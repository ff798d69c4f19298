/*
 * Opens either the buyer or the seller booking-management screen based on the stored member role,
 * then finishes so this activity does not stay on the back stack.
 */
package com.lanvavio.car8891.optimization.festival;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;
import com.alibaba.android.arouter.launcher.ARouter;

public class FBBridgeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);
        MySharedPreferenceWrapper preferenceWrapper = new MySharedPreferenceWrapper(this);
        Intent intent;
        // Two fixed role labels and an empty role go to the buyer screen; any other stored value
        // goes to the seller screen.
        if ("買家".equals(preferenceWrapper.getRole()) || "個人賣家".equals(preferenceWrapper.getRole()) || "".equals(preferenceWrapper.getRole())) {
            intent = new Intent(this, FBBuyerManageActivity.class);
        } else {
            intent = new Intent(this, FBSellerManageActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
