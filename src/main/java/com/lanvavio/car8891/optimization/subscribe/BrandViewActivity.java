/*
 * Hosts BrandView as a picker screen. It passes the incoming BRAND_ID and KIND_ID extras for
 * preselection, and returns the chosen brand and model as a RESULT_OK result before finishing.
 * Back finishes without setting a result.
 */
package com.lanvavio.car8891.optimization.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.widget.TitleBar;

public class BrandViewActivity extends BaseActivity {
    private TitleBar titleBar;
    private BrandView brandView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        brandView = findViewById(R.id.brand_view);
        brandView.setGotCarListener(new BrandView.IGotCarListener() {
            @Override
            public void gotCar(String brand, String model, String brandId, String modelId) {
                // The result uses keys brand, kind, brandId and kindId, not the upper-case keys
                // read as input, and the model fills the "kind" entries.
                Intent intent = new Intent();
                intent.putExtra("brand", brand);
                intent.putExtra("kind", model);
                intent.putExtra("brandId", brandId);
                intent.putExtra("kindId", modelId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // BrandView starts loading in its constructor, so these ids are used only if the brand
        // response is handled after this call.
        brandView.setCar(getIntent().getStringExtra("BRAND_ID"), getIntent().getStringExtra("KIND_ID"));
    }
}
