/*
 * Shows a timed popup over a FrameLayout. The constructor inflates a text and a button and wraps
 * them in a MaskView. start() shows the mask and plays an entry animation, then five seconds later
 * plays a second animation and removes the mask. The button opens whatever activity handles the
 * booking URI built from id.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.R;

class UserBooking {
    MaskView maskView;

    FrameLayout rootView;

    View view;

    public UserBooking(FrameLayout rootView, String text, String id) {
        this.rootView = rootView;

        LayoutInflater layoutInflater = (LayoutInflater) rootView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing rootView with false gives the view layout params from rootView without adding it
        // to rootView.
        view = layoutInflater.inflate(2131559201, rootView, false);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(text);

        TextView button = (TextView) view.findViewById(2131362000);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // id is appended unencoded, and a null id becomes the text "null" in the query.
                intent.setData(Uri.parse("tc://8891/user/booking?id=" + id));
                v.getContext().startActivity(intent);
            }
        });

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
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation scaleAnimation =
                        AnimationUtils.loadAnimation(view.getContext(), 2130772011);
                view.startAnimation(scaleAnimation);
                // The mask is removed as soon as the second animation starts, not after it ends.
                maskView.remove();
            }
        }, 5000L);
    }


}
