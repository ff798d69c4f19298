/*
 * Text-only counterpart of the booking popup. The constructor inflates a view with the given text
 * and wraps it in a MaskView. start() shows it and animates it in, then after five seconds starts
 * a second animation and removes the mask.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.R;

class UserCall {
    MaskView maskView;

    FrameLayout rootView;

    View view;

    public UserCall(FrameLayout rootView, String text) {
        this.rootView = rootView;

        LayoutInflater layoutInflater = (LayoutInflater) rootView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // rootView supplies layout params only; the view is not attached here.
        view = layoutInflater.inflate(2131559202, rootView, false);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(text);

        maskView = new MaskView(rootView, view);
    }

    public void setGravity(int g) {
        maskView.setGravity(g);

    }

    public void setMargin(int l, int t, int r, int b) {
        maskView.setMargin(l, t, r, b);
    }



    public void start() {
        maskView.show();

        Animation scaleAnimation = AnimationUtils.loadAnimation(view.getContext(), 2130772020);
        view.startAnimation(scaleAnimation);

        // Reverse the animation and remove the mask after five seconds
        view.postOnAnimationDelayed(new Runnable() {
            @Override
            public void run() {
                Animation scaleAnimation =
                        AnimationUtils.loadAnimation(view.getContext(), 2130772011);
                view.startAnimation(scaleAnimation);
                maskView.remove();
            }
        }, 5000L);
    }


}
