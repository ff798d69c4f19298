/*
 * A bottom-anchored, full-width dialog with a single NumberPicker whose chosen value is sent to
 * the host activity. setDisplays and setValue must be called before the view is created, because
 * onCreateView reads them only once. Confirm reports the picker value and the request code from
 * the arguments, then dismisses. The report goes to the activity only if it implements
 * PickerResultListener. Cancel only dismisses.
 */
package com.lanvavio.car8891.optimization.publish;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lanvavio.car8891.optimization.common.widget.NumberPicker;
import com.facebook.R;

public class OnePickerDialog extends DialogFragment {

    private PickerResultListener mListener;
    private String[] mDisplays;
    private int mValue;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the listener leaves mListener null, and confirm then just
        // closes the dialog.
        if (activity instanceof PickerResultListener) {
            mListener = (PickerResultListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is requested before the view is returned, because window features must be set
        // before the dialog gets its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (null != getDialog().getWindow()) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }

        View view = inflater.inflate(2131558640, container, false);

        final NumberPicker picker = (NumberPicker) view.findViewById(R.id.picker);
        picker.setDisplayedValues(mDisplays);
        picker.setValue(mValue);

        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = getArguments();
                // The code is -1 when no arguments bundle was set. A bundle without the key gives
                // 0, Bundle.getInt's default.
                int requestCode = -1;
                if (null != bundle) {
                    requestCode = bundle.getInt("KEY_REQUEST_CODE");
                }
                if (null != mListener) {
                    // The result is always a one-element array holding the picker's current value.
                    mListener.onPickerResult(requestCode, new int[]{picker.getValue()});
                }
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != getDialog().getWindow()) {
            // This runs in onResume, after the dialog has been shown in onStart, so the window
            // stretches to the screen width and wraps its height.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setDisplays(String[] value) {
        mDisplays = value;
    }

    public void setValue(int value) {
        mValue = value;
    }
}
