/*
 * Shows a bottom-anchored dialog with two linked number pickers and returns both chosen positions
 * to the hosting activity. Its options, starting positions and the second picker's range are set
 * through setters before it is shown, because onCreateView reads them when it builds the view.
 * Choosing position 0 in the first picker locks the second picker to 0, and any other choice opens
 * the second picker to positions 1 through its last. Confirm reports both positions along with the
 * request code from the arguments.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.widget.NumberPicker;

public class TwoPickerDialog extends DialogFragment {

  private String[] mDisplays1;
  private String[] mDisplays2;
  private int mValue1;
  private int mValue2;
  private int mMinValue2;
  private int mMaxValue2;

  /**
   * Set only when the host activity implements PickerResultListener; otherwise confirm just closes
   * the dialog.
   */
  private PickerResultListener mListener;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof PickerResultListener) {
      mListener = (PickerResultListener) activity;
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // The no-title feature is requested before the view is built, because window features must be
    // set before the dialog's content is added.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (getDialog().getWindow() != null) {
      getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }
    View view = inflater.inflate(R.layout.fragment_two_picker_dialog, container, false);
    NumberPicker numberPicker1 = view.findViewById(R.id.year_type);
    NumberPicker numberPicker2 = view.findViewById(R.id.make_year);
    numberPicker1.setDisplayedValues(mDisplays1);
    numberPicker1.setValue(mValue1);
    numberPicker1.setOnValueChangeListener(new NumberPicker.OnValueChangeListener() {
      @Override
      public void onValueChange(NumberPicker picker, int newVal) {
        // Position 0 pins the second picker to 0. Any other position limits it to 1..length-1; for
        // example, five second options give 1 to 4. A current value of 0 is moved to 1 so it stays
        // inside that range.
        if (newVal == 0) {
          numberPicker2.setMinValue(0);
          numberPicker2.setMaxValue(0);
          numberPicker2.setValue(0);
        } else {
          numberPicker2.setMinValue(1);
          numberPicker2.setMaxValue(mDisplays2.length - 1);
          if (numberPicker2.getValue() == 0) {
            numberPicker2.setValue(1);
          }
        }
      }
    });
    numberPicker2.setDisplayedValues(mDisplays2);
    // The initial range comes from the setters, not from the first picker's starting position, so
    // callers pass a range that matches mValue1.
    numberPicker2.setMinValue(mMinValue2);
    numberPicker2.setMaxValue(mMaxValue2);
    numberPicker2.setValue(mValue2);
    TextView cancel = view.findViewById(R.id.cancel);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    TextView confirm = view.findViewById(R.id.confirm);
    confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int requestCode;
        Bundle bundle = getArguments();
        // Without arguments, the result is reported with request code -1.
        if (bundle != null) {
          requestCode = bundle.getInt("KEY_REQUEST_CODE");
        } else {
          requestCode = -1;
        }
        if (mListener != null) {
          int[] values = new int[]{
              numberPicker1.getValue(), numberPicker2.getValue()
          };
          mListener.onPickerResult(requestCode, values);
        }
        dismiss();
      }
    });

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    // The layout is set in onResume, once the dialog window exists, so the sheet spans the full
    // width and its height fits the content.
    if (getDialog().getWindow() != null) {
      getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }

  /**
   * Read only in onCreateView, so a change made after the view is built is not shown.
   */
  public void setDisplays1(String[] displays1) {
    mDisplays1 = displays1;
  }

  public void setDisplays2(String[] displays2) {
    mDisplays2 = displays2;
  }

  public void setValue1(int value) {
    mValue1 = value;
  }

  public void setValue2(int value) {
    mValue2 = value;
  }

  public void setMinValue2(int minValue) {
    mMinValue2 = minValue;
  }

  public void setMaxValue2(int maxValue) {
    mMaxValue2 = maxValue;
  }
}
