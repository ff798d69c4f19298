/*
 * Shows a centered dialog fragment with a transparent window and two buttons. Cancel dismisses it,
 * then notifies an optional cancel listener. Confirm opens FBManageActivity, notifies an optional
 * click listener, then dismisses. Callers set the listeners through the setters on the instance
 * they hold; the static show helper only builds and adds a plain instance.
 */
package com.lanvavio.car8891.optimization.festival;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanvavio.car8891.databinding.DialogFbResultBinding;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;

public class FBResultDialog extends DialogFragment {

    /**
     * Does nothing when the fragment has no activity (getActivity returns null) or when its host
     * is not an AppCompatActivity. The dialog is added to the activity's fragment manager, not the
     * fragment's child manager, under a fixed tag.
     */
    public static void show(Fragment fa) {
        FragmentActivity activity = fa.getActivity();
        if (activity instanceof AppCompatActivity) {
            FBResultDialog dialog = new FBResultDialog();
            dialog.show(activity.getSupportFragmentManager(), "FBResultDialog");
        }
    }

    private DialogFbResultBinding binding;
    private UserLoginUtil userLoginUtil;
    /**
     * The listeners live only in fields that the setters assign, so an instance the framework
     * re-creates through the no-argument constructor starts with both null. Each click handler
     * checks for null before calling.
     */
    private DialogInterface.OnCancelListener cancelListener;

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    private DialogInterface.OnClickListener clickListener;

    public void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userLoginUtil = new UserLoginUtil(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131558632, container, false);
        binding = (DialogFbResultBinding) DataBindingUtil.bind(view);

        // Dismisses first, then calls the listener with null as the DialogInterface, so listeners
        // must not use that argument.
        binding.cancel.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel(null);
            }
        });
        // Launches the management screen first, then reports which = 0 with a null
        // DialogInterface, and dismisses last.
        binding.confirm.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), FBManageActivity.class));
            if (clickListener != null) {
                clickListener.onClick(null, 0);
            }
            dismiss();
        });
        return binding.getRoot();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The transparent window background lets the inflated layout's own background define the
        // visible shape. getWindow is usable here because super has just built the dialog.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }
}
