/*
 * A title-less dialog whose tip text and two button labels and click handlers can be set before it
 * is shown. The setters only store values in fields; onResume copies each non-empty value onto the
 * views found in onCreateView and then clears the field, so each value is applied once. A setter
 * called while the dialog is visible takes effect only at the next onResume.
 */
package com.lanvavio.car8891.optimization.bidding;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lanvavio.car8891.R;

public class BiddingRuleDialog extends DialogFragment {
    private TextView mTextTip;
    private TextView mTextGo;
    private TextView mTextBack;
    private String mText;
    private String mPositiveText;
    private String mNegativeText;
    private View.OnClickListener mPositiveButtonListener;
    private View.OnClickListener mNegativeButtonListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the content view exists, so it is done
        // first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_bidding_rule, container, false);
        mTextTip = view.findViewById(R.id.tv_bidding_rule_tip);
        mTextGo = view.findViewById(R.id.tv_bidding_rule_go);
        mTextBack = view.findViewById(R.id.tv_bidding_rule_back);
        return view;
    }

    /**
     * Stored only; onResume applies it.
     */
    public void setTip(String text) {
        mText = text;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        mPositiveText = text;
        mPositiveButtonListener = listener;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        mNegativeText = text;
        mNegativeButtonListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null or empty text is skipped, leaving the layout's own text; clearing after use stops a
        // later resume from reapplying it.
        if (!TextUtils.isEmpty(mText)) {
            mTextTip.setText(mText);
            mText = null;
        }

        if (!TextUtils.isEmpty(mPositiveText)) {
            mTextGo.setText(mPositiveText);
            mPositiveText = null;
        }

        if (!TextUtils.isEmpty(mNegativeText)) {
            mTextBack.setText(mNegativeText);
            mNegativeText = null;
        }

        // Listeners are also applied once; a null listener leaves any earlier one on the button.
        if (mPositiveButtonListener != null) {
            mTextGo.setOnClickListener(mPositiveButtonListener);
            mPositiveButtonListener = null;
        }

        if (mNegativeButtonListener != null) {
            mTextBack.setOnClickListener(mNegativeButtonListener);
            mNegativeButtonListener = null;
        }
    }
}
