/*
 * Formats a phone field as the user types: afterTextChanged strips non-digits, keeps at most ten
 * digits and inserts spaces, then hands the displayed text to the registered CurrentPhone
 * listener.
 */
package com.lanvavio.car8891.loginlib;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Phone field that shows the number split as "0912 345 678" and reports each change. */
public class CustomSplitPhoneEditText extends AppCompatEditText implements TextWatcher {

    public interface CurrentPhone {
        void getCurrentPhone(String phone);
    }

    private CurrentPhone currentPhone;
    private boolean formatting;

    public CustomSplitPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(this);
    }

    public void setCurrentPhoneListener(CurrentPhone currentPhone) {
        this.currentPhone = currentPhone;
    }

    public String getPhone() {
        return getText() == null ? "" : getText().toString();
    }

    public void setText(String text) {
        super.setText(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Replacing the text below fires afterTextChanged again. This flag makes that nested call
        // return at once, so formatting runs once per edit.
        if (formatting) return;
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.length() > 10) digits = digits.substring(0, 10);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go before the fifth and the eighth digit, so "0912345678" becomes "0912 345
            // 678".
            if (i == 4 || i == 7) out.append(' ');
            out.append(digits.charAt(i));
        }
        // Text that is already formatted is left alone rather than replaced with an identical
        // copy.
        if (!out.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), out);
            formatting = false;
        }
        // The listener gets the spaced text from getPhone, not the bare digits.
        if (currentPhone != null) currentPhone.getCurrentPhone(getPhone());
    }
}
