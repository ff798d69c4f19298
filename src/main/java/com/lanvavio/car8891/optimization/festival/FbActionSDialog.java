/*
 * Bottom-anchored action dialog for one appointment id, offering three choices: scan a QR code,
 * cancel the appointment through FBBuyerCloseActivity, or just close. Scanning launches
 * QRScanActivity when camera permission is held and otherwise asks for it. A Snackbar explanation
 * comes first when the system says one is due. A grant arriving in onRequestPermissionsResult then
 * launches the scanner. Request code 0 serves both the permission request and the scanner launch.
 */
package com.lanvavio.car8891.optimization.festival;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lanvavio.car8891.R;
import com.google.android.material.snackbar.Snackbar;

public class FbActionSDialog extends DialogFragment {
    String id;

    public static void show(Fragment fragment, String id) {
        FbActionSDialog dialog = new FbActionSDialog();
        // The field gives immediate access, and the same id also goes into the arguments so it
        // survives the dialog being recreated.
        dialog.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        dialog.setArguments(args);
        dialog.show(fragment.getChildFragmentManager(), "FbActionSDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_fb_action_s_dialog, container, false);
        // After recreation the field is null, so the id is read back from the arguments.
        if (id == null && getArguments() != null) {
            id = getArguments().getString("id");
        }
        view.findViewById(R.id.scanQR).setOnClickListener(v -> {
            startQRScanner();
            // Dismisses only if permission was already held. Otherwise the dialog stays open so
            // the permission result can still reach this fragment.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            FBBuyerCloseActivity.start(getActivity(), id, 99);
            dismiss();
        });
        view.findViewById(R.id.cancelR).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, once the dialog window exists: full width, content height,
        // transparent background and bottom gravity.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Request for camera permission.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getContext(), QRScanActivity.class);
                startActivityForResult(intent, 0);
                dismiss();
            }
        }
    }

    private void startQRScanner() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(getContext(), QRScanActivity.class);
            startActivityForResult(intent, 0);
        } else {
            requestCameraPermission();
        }
    }

    /**
     * Requests the Camera permission.
     * If the permission has been denied previously, a Snackbar will prompt the user to grant the
     * permission, otherwise it is requested directly.
     */
    private void requestCameraPermission() {
        View view = getView();
        // Without a view there is nothing to anchor the Snackbar, so no permission is requested at
        // all.
        if (view == null) return;

        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            Snackbar.make(view, "掃碼需要相機權限", Snackbar.LENGTH_INDEFINITE).setAction("確認", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA},
                            0);
                }
            }).show();

        } else {

            // Camera permission has not been granted yet. Request it directly.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        }
    }
}
