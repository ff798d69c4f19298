/*
 * Builds a dialog in code: call builder() first, then setTitle, setView and the button setters,
 * then show. builder lays out a white rounded panel holding a hidden title, a content area and a
 * 48dp button row.
 */
package com.lm.citywheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Dialog with a title, a content view and up to two buttons; either button closes it after its listener has run. */
public class MyAlertDialog {
    private final Context mContext;
    /**
     * These stay null until builder() runs, so any setter or show before it throws.
     */
    private Dialog mDialog;
    private TextView mTitle;
    private LinearLayout mContent;
    private LinearLayout mButtons;

    public MyAlertDialog(Context context) {
        mContext = context;
    }

    public MyAlertDialog builder() {
        int padding = dp(12);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        mTitle = new TextView(mContext);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(18);
        mTitle.setPadding(padding, padding, padding, padding);
        // The title stays hidden unless setTitle is called.
        mTitle.setVisibility(View.GONE);
        root.addView(mTitle);
        mContent = new LinearLayout(mContext);
        mContent.setOrientation(LinearLayout.VERTICAL);
        root.addView(mContent);
        mButtons = new LinearLayout(mContext);
        root.addView(mButtons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        mDialog = new Dialog(mContext);
        // The no-title feature has to be requested before setContentView.
        mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // Width is 85% of the screen width in pixels, cut to an int: a 1080-pixel-wide screen
        // gives 918.
        mDialog.setContentView(root, new ViewGroup.LayoutParams(
                (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setView(View view) {
        // Replaces any earlier content view.
        mContent.removeAllViews();
        mContent.addView(view);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        // Index 0 puts the negative button first in the row, even when the positive one was added
        // earlier.
        addButton(text, listener, 0);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        // -1 appends, so the positive button goes at the end of the row.
        addButton(text, listener, -1);
        return this;
    }

    private void addButton(String text, final View.OnClickListener listener, int index) {
        TextView button = new TextView(mContext);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setTextColor(Color.parseColor("#037BFF"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, then the dialog closes; with a null listener the dialog
                // still closes.
                if (listener != null) {
                    listener.onClick(v);
                }
                mDialog.dismiss();
            }
        });
        // Zero width with weight 1 gives each button an equal share of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        if (index < 0) {
            mButtons.addView(button, params);
        } else {
            mButtons.addView(button, index, params);
        }
    }

    public void show() {
        mDialog.show();
    }

    private int dp(int value) {
        // Truncates rather than rounds: 12 at density 1.5 is 18, 8 at 1.75 is 14.
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }
}
