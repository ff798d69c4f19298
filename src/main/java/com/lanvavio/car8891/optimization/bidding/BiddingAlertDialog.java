/*
 * Shows the failure layout as a dialog fragment without a title bar, requesting the no-title
 * feature in onCreateView before the dialog's content is set.
 */
package com.lanvavio.car8891.optimization.bidding;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanvavio.car8891.R;

/**
 * 弹窗
 */

public class BiddingAlertDialog extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_layout_failed, container, false);
    }
}
