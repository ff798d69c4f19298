/*
 * Shows the privacy-policy dialog over the current screen, choosing the dialog class that matches
 * the kind of activity the context is. Any other context, or one that has been collected, shows
 * nothing.
 */
package com.lanvavio.car8891.optimization.common.exception;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.lanvavio.car8891.optimization.clause.PrivacyDialogForActivity;
import com.lanvavio.car8891.optimization.clause.PrivacyDialogForOther;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

import java.lang.ref.WeakReference;

public class PrivacyPolicyReceiver implements IExceptionReceiver {
    private WeakReference<Context> mContextRef;

    public PrivacyPolicyReceiver(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    @Override
    public void handle(ErrorEntity.Error error) {
        // Every exception from showing the dialog is caught and dropped, so handle never throws.
        try {
            Context context = mContextRef.get();
            if (context != null) {
                // FragmentActivity is checked first because it is also an Activity; swapping the
                // order would send it to the platform fragment manager branch.
                if (context instanceof FragmentActivity) {
                    PrivacyDialogForOther privacyDialog = new PrivacyDialogForOther();
                    privacyDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "privacy Dialog For FragmentActivity");
                } else if (context instanceof Activity) {
                    PrivacyDialogForActivity privacyDialog = new PrivacyDialogForActivity();
                    privacyDialog.show(((Activity) context).getFragmentManager(), "privacy Dialog For Activity");
                }
            }
        } catch (Exception e) {
        }
    }
}
