/*
 * Shows a notice screen over a transparent window background and closes it when the view with id
 * know is clicked; nothing in this code registers onClick as a listener, so it runs only when
 * another part of the app calls it.
 */
package com.lanvavio.car8891.view.ui.activitya;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;

public class AvoidCheatActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // The decor view's own background is cleared, so only what the layout draws is opaque.
        decorView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        setContentView(R.layout.activity_gan_avoid_cheat);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.know) {
            finish();
        }
    }
}
