/*
 * Builds a two-button alert on the platform DialogFragment: the positive button opens
 * PrivacyActivity and the negative one only closes the dialog. The package-private text constants
 * are also read by PrivacyDialogForOther, so both dialogs show the same text.
 */
package com.lanvavio.car8891.optimization.clause;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

/** Asks a plain Activity's user to read and agree to the new privacy policy in PrivacyActivity. */
public class PrivacyDialogForActivity extends DialogFragment {
    static final String TITLE = "隱私權政策更新";
    static final String MESSAGE = "我們更新了隱私權政策，請閱讀並同意後繼續使用。";
    static final String READ = "閱讀並同意";
    static final String LATER = "稍後";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity is read when the positive button is pressed, so the fragment must still be
        // attached at that moment.
        return new AlertDialog.Builder(getActivity())
                .setTitle(TITLE)
                .setMessage(MESSAGE)
                .setPositiveButton(READ, (dialog, which) ->
                        startActivity(new Intent(getActivity(), PrivacyActivity.class)))
                .setNegativeButton(LATER, null)
                .create();
    }
}
