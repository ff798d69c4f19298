/*
 * Shows a bottom-docked dialog with one NumberPicker column for each PickerInfo passed in the
 * arguments under KEY_PICKER_INFO, laid out side by side at equal widths. Colors and per-column
 * value-change listeners are stored by setters and applied once, when the view is first inflated.
 * The built view is cached in mView and reused on later onCreateView calls. OK collects each
 * column's current value into an int array and passes it, with the request code argument, to the
 * PickerResultListener before closing the dialog. Cancel only closes it.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanvavio.car8891.optimization.publish.PickerResultListener;
import com.facebook.R;

import java.util.Objects;

public class MultiplePickerDialog extends DialogFragment {
    /**
     * Keyed by column index, and a column with no entry gets a null listener. Entries must be set
     * before the view is first built, because later additions are not applied to pickers that
     * already exist.
     */
    private SparseArray<NumberPicker.OnValueChangeListener> mValueListeners = new SparseArray<>();
    private View mView;
    private LinearLayout mPickerLayout;
    private TextView topTextView;
    /**
     * 0 means unset and leaves the picker's own color; dividerColor follows the same rule.
     */
    private int wheelColor;
    private int dividerColor;
    private PickerResultListener mListener;

    public void setPickerResultListener(PickerResultListener listener) {
        mListener = listener;
    }

    /**
     * Describes one column: its displayed labels, starting value and allowed value range. It is
     * Parcelable so an array of them can be stored in the fragment's argument Bundle.
     */
    public static class PickerInfo implements Parcelable {
        public String[] mDisplays;
        public int mValue;
        public int mMinValue;
        public int mMaxValue;

        public PickerInfo() {}

        public PickerInfo(String[] displays, int value, int min, int max) {
            mDisplays = displays;
            mValue = value;
            mMinValue = min;
            mMaxValue = max;
        }

        /**
         * Reads fields in the exact order writeToParcel writes them, so changing one side means
         * changing the other.
         */
        protected PickerInfo(Parcel in) {
            mDisplays = in.createStringArray();
            mValue = in.readInt();
            mMinValue = in.readInt();
            mMaxValue = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(mDisplays);
            dest.writeInt(mValue);
            dest.writeInt(mMinValue);
            dest.writeInt(mMaxValue);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PickerInfo> CREATOR = new Creator<PickerInfo>() {
            @Override
            public PickerInfo createFromParcel(Parcel in) {
                return new PickerInfo(in);
            }

            @Override
            public PickerInfo[] newArray(int size) {
                return new PickerInfo[size];
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }

        // The view is built only once. On later calls the cached view, detached in onDestroyView,
        // is returned as it is and keeps the pickers' current values.
        if(mView == null) {
            mView = inflater.inflate(2131558637, container, false);
            mPickerLayout = mView.findViewById(R.id.picker);
            topTextView = mView.findViewById(R.id.text);


            // Missing arguments, or a missing array at the loop below, fail with a
            // NullPointerException instead of showing an empty dialog.
            final PickerInfo[] pickerInfos = (PickerInfo[]) Objects.requireNonNull(getArguments()).getParcelableArray("KEY_PICKER_INFO");

            // -1 marks that no size was given, so the picker keeps its default wheel text size.
            int textSize = -1;
            if(getArguments() !=null ) textSize = getArguments().getInt("KEY_TEXT_SIZE", -1);

            for(PickerInfo info : Objects.requireNonNull(pickerInfos)) {
                NumberPicker np = new NumberPicker(getContext());
                if(textSize != -1) np.setWheelTextSize(textSize);
                np.setDisplayedValues(info.mDisplays);
                np.setMinValue(info.mMinValue);
                np.setMaxValue(info.mMaxValue);
                np.setValue(info.mValue);
                if(wheelColor != 0) np.setWheelColor(wheelColor);
                if(dividerColor != 0) np.setDividerColor(dividerColor);

                // Width 0 with weight 1 splits the row evenly, e.g. three columns each take a
                // third.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                np.setLayoutParams(lp);
                mPickerLayout.addView(np);
            }

            // Listeners are attached in a second pass by child index, which matches the PickerInfo
            // order because the children were added in that order.
            for(int i=0; i < mPickerLayout.getChildCount() ; i++) {
                NumberPicker picker = (NumberPicker) mPickerLayout.getChildAt(i);
                picker.setOnValueChangeListener(mValueListeners.get(i));
            }

            mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            mView.findViewById(R.id.OK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // -1 is kept only when there are no arguments, since a Bundle without the key
                    // yields 0.
                    int requestCode = -1;
                    if(getArguments() != null) {
                        requestCode = getArguments().getInt("KEY_REQUEST_CODE");
                    }
                    if(mListener != null) {
                        // One slot per PickerInfo, read from the child at the same index, and each
                        // slot holds the picker's value rather than its displayed label.
                        int[] indexs = new int[pickerInfos.length];
                        for(int i=0; i < indexs.length; i++) {
                            NumberPicker picker = (NumberPicker) mPickerLayout.getChildAt(i);
                            indexs[i] = picker.getValue();
                        }
                        mListener.onPickerResult(requestCode, indexs);
                    }
                    // Dismisses whether or not a listener was set, so without one the choice is
                    // simply dropped.
                    dismiss();
                }
            });

        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup)mView.getParent()).removeView(mView);
    }

    /**
     * Call before the view is first built, with index being the column's position in the
     * PickerInfo array.
     */
    public void setOnValueChangeListener(int index, NumberPicker.OnValueChangeListener listener) {
        mValueListeners.put(index, listener);
    }

    /**
     * Works only after the view has been built, since mPickerLayout is assigned in onCreateView.
     */
    public NumberPicker getNumberPicker(int index) {
        return (NumberPicker) mPickerLayout.getChildAt(index);
    }

    /**
     * Takes effect only if set before the view is first built, and 0 leaves the picker's default
     * color.
     */
    public void setWheelColor(int wheelColor) {
        this.wheelColor = wheelColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }
}
