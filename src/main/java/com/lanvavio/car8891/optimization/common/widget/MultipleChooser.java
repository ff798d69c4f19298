/*
 * Shows an untitled dialog docked to the bottom of the screen, listing one centered text row for
 * each item. Each row is wired to the click listener at the same index. The host must call
 * setItems and setOnClickListeners before the fragment is created, and onCreateView builds the
 * rows from those two arrays. Rows do not close the dialog themselves, so the supplied listeners
 * decide what a tap does.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.R;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

public class MultipleChooser extends DialogFragment {
    /**
     * Parallel arrays: mListeners[i] handles taps on the row showing mItems[i], and their lengths
     * must match or onCreateView throws.
     */
    private CharSequence[] mItems;
    private View.OnClickListener[] mListeners;

    public void setItems(CharSequence[] items) {
        mItems = items;
    }

    public void setOnClickListeners(View.OnClickListener[] listeners) {
        mListeners = listeners;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Items and listeners live only in fields, so a copy the system recreates (after a turn of
        // the phone) has neither: it closes, and the host shows its own again on the next tap.
        if (mItems == null || mListeners == null) dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // it happens here and not later.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(getDialog().getWindow() != null) {
            // A transparent window background lets the inflated layout's own background show, and
            // bottom gravity docks the dialog to the screen's lower edge.
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
        View rootView = inflater.inflate(2131558636, container, false);
        LinearLayout layout = rootView.findViewById(R.id.layout);
        // Dividers go only between rows, so n items give n - 1 dividers, and a single item shows
        // none.
        layout.setDividerDrawable(ContextCompat.getDrawable(getContext(), 2131231356));
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Checked before any row is built, so a mismatch fails without leaving a partly filled
        // list.
        if(mItems.length != mListeners.length) throw new RuntimeException("items are not equal listeners");
        // Converts 48 dp to pixels for the display density, e.g. 144 px at a density of 3.0, and
        // every row gets this fixed height.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getContext().getResources().getDisplayMetrics());
        for(int i=0; i < mItems.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(mItems[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(mListeners[i]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            textView.setLayoutParams(layoutParams);
            layout.addView(textView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getDialog().getWindow() != null) {
            // Runs on every resume, so the full-width, wrap-height size is applied again whenever
            // the dialog comes back to the foreground.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
