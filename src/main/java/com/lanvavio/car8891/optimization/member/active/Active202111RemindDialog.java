/*
 * Shows a reminder dialog in a transparent window that either closes from its back image or, when
 * tapped elsewhere, opens a stored URL through SchemeFilterActivity and closes. The URL travels
 * through the fragment arguments from newInstance to onCreateView, and on a tap it is passed to
 * startLandingPage.
 */
package com.lanvavio.car8891.optimization.member.active;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.router.SchemeFilterActivity;

public class Active202111RemindDialog extends DialogFragment {
    private String mClickUrl;

    /**
     * Keeping the URL in the arguments bundle lets it survive the fragment being recreated.
     */
    public static final Active202111RemindDialog newInstance(String clickUrl) {
        Active202111RemindDialog usedCarDialog = new Active202111RemindDialog();
        Bundle bundle = new Bundle();
        bundle.putString("clickUrl", clickUrl);
        usedCarDialog.setArguments(bundle);
        return usedCarDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_active_remind_202111, container, false);

        // The back image consumes its own tap, so it only dismisses and never reaches the root
        // listener below.
        view.findViewById(R.id.img_active_back).setOnClickListener(v -> {
            dismiss();
        });
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Left null when no arguments were set; startLandingPage then skips the launch, but
            // the tap still dismisses.
            mClickUrl = arguments.getString("clickUrl");
        }
        view.setOnClickListener(v -> {
            startLandingPage(mClickUrl);
            dismiss();
        });
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public boolean isDialogShowing() {
        // False before the dialog has been created or after it is gone.
        return getDialog() != null && getDialog().isShowing();
    }

    private void startLandingPage(String url) {
        Context context = getContext();
        // Does nothing when the fragment is detached or the URL is null or empty.
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getContext(), SchemeFilterActivity.class);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }

}
