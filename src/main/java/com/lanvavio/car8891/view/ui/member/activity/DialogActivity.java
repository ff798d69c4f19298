/*
 * Displays a confirm-or-cancel prompt as an activity and reports the user's choice back to its
 * caller. The title, tip and both button labels come from intent extras and are rendered as HTML.
 * The positive button finishes with RESULT_OK and the negative button with RESULT_FIRST_USER. The
 * back key closes it only when the caller opts in.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.R;

public class DialogActivity extends AppCompatActivity {
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_TIP = "KEY_TIP";
    public static final String KEY_POSITIVE_TEXT = "KEY_POSITIVE_TEXT";
    public static final String KEY_NEGATIVE_TEXT = "KEY_NEGATIVE_TEXT";
    public static final String KEY_CANCEL_WHEN_BACK = "KEY_CANCEL_WHEN_BACK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not finish it, so the result always comes from a button or
        // an allowed back press.
        setFinishOnTouchOutside(false);
        setContentView(2131558475);
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvTip = findViewById(R.id.tvTip);
        TextView tvPositive = findViewById(R.id.tvPositive);
        TextView tvNegative = findViewById(R.id.tvNegative);
        View divider = findViewById(R.id.divider);

        String title = getIntent().getStringExtra(KEY_TITLE);
        // An empty or missing title hides the divider as well, so no separator line is drawn above
        // the tip.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            tvTitle.setText(Html.fromHtml(title));
        }
        String tip = getIntent().getStringExtra(KEY_TIP);
        // A null tip is passed through as null instead of being parsed, which leaves the tip text
        // empty.
        tvTip.setText(tip == null ? tip : Html.fromHtml(tip));
        String positiveText = getIntent().getStringExtra(KEY_POSITIVE_TEXT);
        // Empty or missing labels fall back to string resources, so both buttons always show text.
        tvPositive.setText(Html.fromHtml(TextUtils.isEmpty(positiveText) ? getString(2131886147) : positiveText));
        String negativeText = getIntent().getStringExtra(KEY_NEGATIVE_TEXT);
        tvNegative.setText(Html.fromHtml(TextUtils.isEmpty(negativeText) ? getString(2131886136) : negativeText));

        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_FIRST_USER lets the caller tell an explicit "no" apart from
                // RESULT_CANCELED, which is what it receives when an allowed back press finishes
                // the activity without setResult.
                setResult(RESULT_FIRST_USER);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unless KEY_CANCEL_WHEN_BACK is true, the back key is reported as not handled and the
        // default back handling in super is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && !getIntent().getBooleanExtra(KEY_CANCEL_WHEN_BACK, false)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
