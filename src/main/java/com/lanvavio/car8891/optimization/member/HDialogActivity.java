/*
 * Shows an image loaded from the image intent extra. Tapping the image opens GoodsTopActivity with
 * the url extra and then closes, while the close view only closes.
 */
package com.lanvavio.car8891.optimization.member;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.facebook.R;

public class HDialogActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h_dialog);
        ImageView image = findViewById(R.id.image);
        ImageLoaderUtil.displayImage(getIntent().getStringExtra("image"), image);
        // Touching outside the window does not finish the activity; only the close or image view
        // does.
        setFinishOnTouchOutside(false);
    }

    /**
     * Ids other than close and image are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.image:
                GoodsTopActivity.startActivity(this, getIntent().getStringExtra("url"));
                finish();
                break;
        }
    }
}
