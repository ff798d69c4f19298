/*
 * Dialog fragment with two tappable rows. One starts a camera app that writes into a new image
 * file exposed through a FileProvider content URI; the other opens a system picker for images.
 * Both requests are started on the host activity rather than on the fragment, so results arrive in
 * the activity's onActivityResult, and the dialog dismisses itself right after either tap. The
 * host reads the camera output location afterwards through getPhotoFile and getPhotoUri.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.lanvavio.car8891.utils.FileUtil;

import java.io.File;
import java.io.IOException;

/** 拍照(請求碼25)或從相冊選圖(請求碼26)，結果交給宿主Activity */
public class MediaChooser extends DialogFragment {
    private static final int REQUEST_CAMERA = 25;
    private static final int REQUEST_GALLERY = 26;

    /**
     * Set only by takePhoto and kept on this object after dismissal, so the host can find the
     * captured image once the camera returns; null until a photo is first requested.
     */
    private File mPhotoFile;
    private Uri mPhotoUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(item("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        }));
        layout.addView(item("從相冊選擇", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        }));
        return layout;
    }

    private TextView item(String text, View.OnClickListener listener) {
        TextView view = new TextView(getContext());
        // 16dp of padding on every side, converted to pixels and truncated, e.g. 32 px at density
        // 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }

    private void takePhoto() {
        try {
            // If file creation throws, both fields keep their previous values (null on first use),
            // a toast is shown, and the dialog still closes.
            mPhotoFile = FileUtil.createImageFile();
            mPhotoUri = FileProvider.getUriForFile(requireContext(), "com.lanvavio.car8891.fileprovider", mPhotoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
            // Grants the camera app write access to the content URI, which a FileProvider URI does
            // not give without an explicit grant.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            requireActivity().startActivityForResult(intent, REQUEST_CAMERA);
        } catch (IOException e) {
            Toast.makeText(getContext(), "無法建立圖片文件", Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        Bundle args = getArguments();
        // Multiple selection is requested only when the arguments carry KEY_MATISSE set to true.
        // Then a KEY_CHOOSE_NUM of 3 allows many images, while a missing count defaults to 1 and
        // allows one.
        if (args != null && args.getBoolean("KEY_MATISSE")) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, args.getInt("KEY_CHOOSE_NUM", 1) > 1);
        }
        requireActivity().startActivityForResult(intent, REQUEST_GALLERY);
        dismiss();
    }

    public File getPhotoFile() {
        return mPhotoFile;
    }

    public Uri getPhotoUri() {
        return mPhotoUri;
    }
}
