/*
 * Scans a QR code with the back camera and hands the decoded text back two ways: as the activity
 * result under the extra "uri", and as a sticky SiteEvent on the default EventBus. The reader view
 * is set up only once camera permission is held, either at creation or after the request with code
 * 0 succeeds. Until then the reader field stays null and the resume and pause hooks do nothing.
 * The codeHandled flag makes only the first decoded code count.
 */
package com.lanvavio.car8891.optimization.festival;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.R;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import org.greenrobot.eventbus.EventBus;

public class QRScanActivity extends AppCompatActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback, QRCodeReaderView.OnQRCodeReadListener {
    private TextView resultTextView;
    private QRCodeReaderView qrCodeReaderView;
    /**
     * Set after the first successful read. The reader can keep delivering decoded frames until the
     * activity is gone, so later callbacks are ignored.
     */
    private boolean codeHandled;
    private ViewGroup mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        mainLayout = (ViewGroup) findViewById(R.id.layout);

        int cameraPermissionCheck =
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        if (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED) {
            initQRCodeReaderView();
        } else {
            requestCameraPermission();
        }
        this.findViewById(R.id.iv_back).setOnClickListener(view -> finish());
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // A denial or an empty result, as when the request is interrupted, leaves the
                // reader uninitialized. The screen then shows no preview, and the back button is
                // the way out.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initQRCodeReaderView();
                }
                break;
        }
    }

    @Override
    public void onQRCodeRead(String text, PointF[] pointFs) {
        if (!codeHandled) {
            Intent intent = new Intent();
            intent.putExtra("uri", text);
            setResult(RESULT_OK, intent);
            // finish() only schedules the close, so the event posting and flag update below still
            // run within this callback.
            finish();
            SiteEvent event = new SiteEvent();
            event.url = text;
            // Sticky posting keeps this SiteEvent on the bus, so a subscriber that registers after
            // this activity has closed still receives the scanned URL.
            EventBus.getDefault().postSticky(event);

            codeHandled = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reader is null when permission was never granted; the null checks here and in
        // onPause skip the camera calls in that case.
        if (qrCodeReaderView != null) {
            qrCodeReaderView.startCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (qrCodeReaderView != null) {
            qrCodeReaderView.stopCamera();
        }
    }

    private void requestCameraPermission() {
        // Asked also when a rationale is due, as after an earlier denial: the system's dialog is
        // this screen's only way to get the camera.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
    }

    private void initQRCodeReaderView() {
        resultTextView = (TextView) findViewById(R.id.text);
        qrCodeReaderView = (QRCodeReaderView) findViewById(R.id.qrdecoderview);
        qrCodeReaderView.setOnQRCodeReadListener(this);
        qrCodeReaderView.setQRDecodingEnabled(true);
        // The camera refocuses every 2000 ms while scanning.
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setBackCamera();
        qrCodeReaderView.startCamera();
    }
}
