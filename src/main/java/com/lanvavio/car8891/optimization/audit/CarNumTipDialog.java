/*
 * Dialog fragment that shows a title and a scrollable body from its arguments, stored under the
 * TITLE and CONTENT keys. Its "know" button calls ClickKnow and then dismisses. Pressing back
 * finishes the host activity instead of closing only the dialog.
 */
package com.lanvavio.car8891.optimization.audit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.facebook.R;

public class CarNumTipDialog extends DialogFragment {
    private ClickKnow listener;
    /**
     * Argument keys the caller uses to fill the bundle read in onCreateView.
     */
    public static String TITLE = "TITLE";
    public static String CONTENT = "CONTENT";

    public CarNumTipDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_tip, container, false);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView content = (TextView) v.findViewById(R.id.content);
        // Lets long content scroll inside the text view instead of being cut off.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (getArguments() != null) {
            title.setText(getArguments().getString(TITLE));
            content.setText(getArguments().getString(CONTENT));
        }

        // The listener must be set before the view is created; if it is null at that point, the
        // button gets no click handler at all.
        if (listener != null) {
            v.findViewById(R.id.know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss.
                    listener.know();
                    dismiss();
                }
            });
        }
        return v;
    }

    public void setKnowListener(ClickKnow listener) {
        this.listener = listener;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog is available at this point, after the dialog has been created. Back returns
        // true so the dialog does not handle it too, and every other key falls through to default
        // handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    return true;
                } else return false;
            }
        });
    }

    interface ClickKnow {
        void know();
    }
}
