/*
 * Shows a BuyCarFragment as the screen's whole content and passes it the shop id. The id comes
 * from the router's shop_id extra. When that is empty, it falls back to the EXTRA_SHOP_ID extra
 * that startActivity sets, so both launch paths work.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.lanvavio.car8891.optimization.common.base.BaseFragmentActivity;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.alibaba.android.arouter.launcher.ARouter;

public class BuyCarActivity extends BaseFragmentActivity {
    String mShopId;

    public static void startActivity(Context context, String shopId) {
        Intent intent = new Intent(context, BuyCarActivity.class);
        intent.putExtra("EXTRA_SHOP_ID", shopId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Window features must be requested before any content is added, so this runs before the
        // fragment is attached.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        BuyCarFragment fragment = new BuyCarFragment();
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(mShopId)) {
            mShopId = getIntent().getStringExtra("EXTRA_SHOP_ID");
        }

        bundle.putString("EXTRA_SHOP_ID", mShopId);
        fragment.setArguments(bundle);
        // After recreation the fragment manager restores the earlier fragment. Adding only when
        // there is no saved state avoids a duplicate, and the fragment built above is then left
        // unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GaTimeStat.gaScreenName(GaTimeStat.GA_NEW_SHOP_BUY);
    }
}
