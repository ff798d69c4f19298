/*
 * AndroidX counterpart of PrivacyDialogForActivity that reuses its title, message and button
 * labels, so both dialogs show the same text.
 */
package com.lanvavio.car8891.optimization.clause;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** Asks a FragmentActivity's user to read and agree to the new privacy policy in PrivacyActivity. */
public class PrivacyDialogForOther extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive button starts PrivacyActivity from the host activity; because the negative
        // button's listener is null, that button only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(PrivacyDialogForActivity.TITLE)
                .setMessage(PrivacyDialogForActivity.MESSAGE)
                .setPositiveButton(PrivacyDialogForActivity.READ, (dialog, which) ->
                        startActivity(new Intent(getActivity(), PrivacyActivity.class)))
                .setNegativeButton(PrivacyDialogForActivity.LATER, null)
                .create();
    }
}
