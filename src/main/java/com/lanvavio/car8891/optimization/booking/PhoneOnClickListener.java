/*
 * Click listener that places a phone call to the number given through setPhone and leaves
 * permission requests to its subclass. onClick builds an ACTION_CALL intent and does nothing when
 * no activity can handle it. It starts the call when CALL_PHONE is granted and otherwise calls
 * requestPermission.
 */
package com.lanvavio.car8891.optimization.booking;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

public abstract class PhoneOnClickListener implements View.OnClickListener {

    private String mPhone;

    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    @Override
    public void onClick(View v) {
        // If setPhone was never called, string concatenation yields the URI "tel:null".
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone));
        if (v.getContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                v.getContext().startActivity(intent);
            } else {
                requestPermission();
            }
        }
    }

    public abstract void requestPermission();
}
