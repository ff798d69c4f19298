/*
 * Builds a ViewFlipper of one-line text items and shows it through a MaskView over a FrameLayout.
 * Callers add texts and optionally set margins, then call start(), which shows the mask and begins
 * flipping. isStarted and setVisibility act on the flipper only.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.facebook.R;

import java.util.List;

public class UserFlipper {
    MaskView maskView;

    FrameLayout rootView;

    ViewFlipper viewFlipper;

    public UserFlipper(FrameLayout rootView) {
        this.rootView = rootView;

        LayoutInflater layoutInflater = (LayoutInflater) rootView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        viewFlipper = (ViewFlipper) layoutInflater.inflate(2131559203,
                rootView, false);

        maskView = new MaskView(rootView, viewFlipper);
    }


    public void addTexts(List<String> texts) {
        // A null list is ignored, and an empty list adds nothing; otherwise each string adds one
        // child, in list order.
        if (texts == null) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) rootView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (String text : texts) {
            View view = layoutInflater.inflate(2131559204, rootView, false);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(text);

            viewFlipper.addView(view);
        }
    }

    public void setMargin(int l, int t, int r, int b) {
        maskView.setMargin(l, t, r, b);
    }

    public void start() {
        maskView.show();
        // Posted so flipping begins on a later pass of the UI message queue, after show() has run.
        viewFlipper.post(new Runnable() {
            @Override
            public void run() {
                viewFlipper.startFlipping();
            }
        });
    }

    public boolean isStarted() {
        return viewFlipper.isFlipping();
    }

    /**
     * Acts on the flipper directly and does not go through maskView.
     */
    public void setVisibility(int v) {
        viewFlipper.setVisibility(v);
    }



}
