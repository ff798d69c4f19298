/*
 * Dialog-style screen that lists which of two permissions are not yet granted and hands that list
 * back as its result. onCreate checks each permission, shows the label at the same index when it
 * is missing, and records the permission with that index. The button's onClick returns the list
 * with RESULT_OK and closes the screen. Back and outside touches do nothing, and leaving the
 * screen finishes it.
 */
package com.lanvavio.car8891.view.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.facebook.R;

import java.util.ArrayList;

public class PermissionActivity extends BaseActivity {

    public static String KEY_PERMISSIONS = "KEY_PERMISSIONS";
    private static String[] sPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Stays null when every permission is already granted, so the result extra then carries no
     * list.
     */
    private ArrayList<PermissionBean> permissions;
    private TextView[] texts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        setContentView(2131558490);
        // Four labels are bound, but the loop only toggles the ones at indices that exist in
        // sPermissions.
        texts = new TextView[4];
        texts[0] = findViewById(R.id.text2);
        texts[1] = findViewById(2131364065);
        texts[2] = findViewById(2131364066);
        texts[3] = findViewById(2131364067);
        for (int i = 0; i < sPermissions.length; i++) {
            String permission = sPermissions[i];
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                if (permissions == null) permissions = new ArrayList<>();
                permissions.add(new PermissionBean(permission, i));
                texts[i].setVisibility(View.VISIBLE);
            } else {
                texts[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means the screen does not come back after the user leaves it, and the
        // caller then gets no RESULT_OK.
        finish();
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(KEY_PERMISSIONS, permissions);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Left empty so that back cannot dismiss the screen; only the button closes it with a result.
     */
    @Override
    public void onBackPressed() {
    }
}
