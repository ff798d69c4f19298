/*
 * Builds the dialog's layout in code: a message line above a row of two text buttons aligned to
 * the end. Cancel only dismisses; confirm looks up the view with id solution in the controller
 * passed to setController and clicks it programmatically, then dismisses. Without a controller, or
 * when the controller has no such view, confirm just closes the dialog.
 */
package com.lm.exoplayer;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/** Shown when a video is still loading after a while: offers to open the player's quality switcher. */
public class TipDialog extends DialogFragment {
    /**
     * Not kept in any saved state, so a fragment instance recreated by the system has no
     * controller until setController is called again.
     */
    private SuperExoplayer controller;

    public void setController(SuperExoplayer controller) {
        this.controller = controller;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 16 dp in pixels (48 px at density 3), used for every padding here.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(getContext());
        message.setText("影片載入較慢，是否切換畫質？");
        layout.addView(message);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView cancel = new TextView(getContext());
        cancel.setId(R.id.cancel);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, 0);
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = new TextView(getContext());
        confirm.setId(R.id.confirm);
        confirm.setText("切換畫質");
        // No right padding, so the confirm button ends at the layout's own padding while cancel's
        // right padding keeps a gap between the two.
        confirm.setPadding(padding, padding, 0, 0);
        confirm.setOnClickListener(v -> {
            View solution = controller == null ? null : controller.findViewById(R.id.solution);
            if (solution != null) {
                solution.performClick();
            }
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        layout.addView(buttons);
        return layout;
    }
}
