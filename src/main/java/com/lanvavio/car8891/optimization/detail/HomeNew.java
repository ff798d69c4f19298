/*
 * Shows a bubble of rotating text lines over the given root through a MaskView and slides it in.
 * It is removed when its image is tapped or thirty seconds after start. The constructor inflates
 * the view hidden. start fills the ViewFlipper, shows the mask, reveals and animates the view on a
 * posted runnable, and schedules the timed dismissal. setGravity and setMargin pass through to the
 * MaskView.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.facebook.R;

import java.util.List;

public class HomeNew {

    View view;
    FrameLayout rootView;
    ViewFlipper flipper;
    MaskView maskView;

    public HomeNew(FrameLayout rootView) {
        this.rootView = rootView;
        LayoutInflater inflater = (LayoutInflater) rootView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(com.lanvavio.car8891.R.layout.view_home_new, rootView, false);
        view.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissInternal();
            }
        });
        // Kept hidden until the runnable posted by start makes it visible, just before the
        // slide-in animation plays.
        view.setVisibility(View.GONE);
        maskView = new MaskView(rootView, view);
    }

    public void setGravity(int gravity) {
        maskView.setGravity(gravity);
    }

    public void setMargin(int left, int top, int right, int bottom) {
        maskView.setMargin(left, top, right, bottom);
    }

    public void start(List<CharSequence> text) {
        flipper = view.findViewById(com.lanvavio.car8891.R.id.flipper);
        // 38 dp and 10 dp are converted to pixels; at a density of 2.0 they become 76 and 20.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38f, rootView.getResources().getDisplayMetrics());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, rootView.getResources().getDisplayMetrics());
        for (CharSequence s : text) {
            TextView view = new TextView(rootView.getContext());
            view.setTextSize(12f);
            view.setText(s);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
            view.setPadding(padding, 0, padding, 0);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(com.lanvavio.car8891.R.drawable.bubble);
            // Each call appends to the flipper without clearing it, so calling start twice shows
            // both lists.
            flipper.addView(view);
        }
        maskView.show();
        // Posted so it runs on a later pass of the view's message queue, after maskView.show.
        // Inside run, view is the field, because the loop variable is out of scope.
        this.view.post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                flipper.startFlipping();
                Animation animation = AnimationUtils.loadAnimation(rootView.getContext(), com.lanvavio.car8891.R.anim.slide_in_bottom);
                view.startAnimation(animation);
            }
        });
        dismiss();
    }

    private void dismissInternal() {
        Animation animation = AnimationUtils.loadAnimation(rootView.getContext(), com.lanvavio.car8891.R.anim.slide_out_bottom);
        view.startAnimation(animation);
        maskView.remove();
    }

    public void dismiss() {
        // 30 * 1000 ms is thirty seconds.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissInternal();
            }
        }, 30 * 1000);
    }
}
