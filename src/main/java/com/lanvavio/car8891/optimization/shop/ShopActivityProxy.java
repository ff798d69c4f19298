/*
 * Routes a shop request to one of two shop screens, then finishes itself so it is not kept behind
 * the target. PandoraBox's isUsedcarActive flag picks the variant. When ARouter injected a shopId,
 * it opens a deep-link URI that carries the id. Otherwise it starts ShopActivity22 or
 * ShopActivity2 directly.
 */
package com.lanvavio.car8891.optimization.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopActivityProxy extends AppCompatActivity {
    // Filled from the "shop_id" extra by ShopActivityProxy$$ARouter$$Autowired
    String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        boolean isUsedcarActive = PandoraBox.getInstance().isUsedcarActive();
        Intent intent;
        if (isUsedcarActive) {
            if (shopId != null) {
                intent = new Intent();
                // This intent sets only its data, so the system resolves which activity handles
                // the URI.
                intent.setData(Uri.parse("tc://8891/shop/detail/2?shop_id=" + shopId));
            } else {
                intent = new Intent(this, ShopActivity22.class);
                // All incoming extras, such as "KEY_ID", are copied so the target can read its id.
                if (getIntent().getExtras() != null)
                    intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        } else {
            if (shopId != null) {
                intent = new Intent();
                intent.setData(Uri.parse("tc://8891/shop/detail/1?shop_id=" + shopId));
            } else {
                intent = new Intent(this, ShopActivity2.class);
                if (getIntent().getExtras() != null)
                    intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }
        finish();
    }
}
