/*
 * A two-button dialog fragment. onCreateView inflates the layout, puts the cancel and confirm
 * listeners on the two action views, fills four texts from the argument keys title, subTitle,
 * action0 and action1, and hides either heading whose text ends up empty. Set the listeners before
 * the view is created, because they are read only once, there.
 */
package com.lanvavio.car8891.optimization.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.facebook.R;

public class ConfirmDialog extends DialogFragment {

    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    private TextView title;
    private TextView subTitle;
    private TextView action0;
    private TextView action1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558651, container, false);

        title = view.findViewById(R.id.title);
        subTitle = view.findViewById(2131363967);
        action0 = view.findViewById(R.id.action0);
        action1 = view.findViewById(2131361884);

        // The listeners are read at inflate time, so calling the setters afterwards does not
        // change buttons that already exist.
        action0.setOnClickListener(cancelListener);
        action1.setOnClickListener(confirmListener);


        // A missing key gives null, which leaves that text empty; with no bundle at all, the
        // layout's own texts stay.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title.setText(bundle.getString("title"));
            subTitle.setText(bundle.getString("subTitle"));
            action0.setText(bundle.getString("action0"));
            action1.setText(bundle.getString("action1"));
        }

        // This check runs after the arguments are applied, so an absent or empty title takes no
        // space (GONE) instead of leaving a blank line.
        if (TextUtils.isEmpty(title.getText())){
            title.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(subTitle.getText())){
            subTitle.setVisibility(View.GONE);
        }

        return view;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
