/*
 * Shows an update prompt, with a scrollable description from the launching intent, whose layout,
 * outside-touch dismissal and back handling depend on an integer force flag in that intent. The
 * confirm button hands the intent's click URL to SchemeFilterActivity, and cancel closes the
 * prompt.
 */
package com.lanvavio.car8891.optimization.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.router.SchemeFilterActivity;

public class UpdateActivity extends BaseActivity {

    private TextView mDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any nonzero KEY_FORCE_UPDATE picks the forced layout; a missing extra defaults to 0,
        // which picks the optional one.
        int res = getIntent().getIntExtra("KEY_FORCE_UPDATE", 0) != 0 ?
                R.layout.update_force_layout :
                R.layout.update_layout;
        if (res == R.layout.update_force_layout) {
            setFinishOnTouchOutside(false);
        }

        setContentView(res);
        mDescription = findViewById(R.id.update_description);
        // The movement method lets a long description scroll inside its TextView.
        mDescription.setMovementMethod(new ScrollingMovementMethod());
        mDescription.setText(getIntent().getStringExtra("KEY_DESCRIPTION"));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update_cancel_btn:
                finish();
                break;
            case R.id.tv_update_confirm_btn:
                Intent intent = new Intent(this, SchemeFilterActivity.class);
                String clickUrl = getIntent().getStringExtra("KEY_CLICK_URL");
                // An empty or missing URL sends a null data URI instead of parsing an empty
                // string.
                intent.setData(TextUtils.isEmpty(clickUrl) ? null : Uri.parse(clickUrl));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In forced mode the back key is ignored, so it cannot close the prompt.
        if (getIntent().getIntExtra("KEY_FORCE_UPDATE", 0) == 0) {
            super.onBackPressed();
        }
    }
}
