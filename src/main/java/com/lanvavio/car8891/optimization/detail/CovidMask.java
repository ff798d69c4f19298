/*
 * Shows an animated overlay inside a given FrameLayout, through MaskView. A tap on the overlay
 * removes it and sets a static flag, after which start does nothing for the rest of the process.
 * setGravity and setMargin forward to MaskView, so they must be called before start to take effect
 * on the shown view.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

public class CovidMask {

    View view;
    FrameLayout rootView;
    MaskView maskView;

    public CovidMask(FrameLayout frameLayout) {
        this.rootView = frameLayout;
        LayoutInflater inflater = (LayoutInflater)
                frameLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, because the view is only handed to MaskView, which places
        // it.
        view = inflater.inflate(2131558603, frameLayout, false);
        maskView = new MaskView(frameLayout, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maskView.remove();
                // Set after removal so later start calls return early, even from new instances.
                closed=true;
            }
        });
    }

    public void setGravity(int gravity) {
        maskView.setGravity(gravity);
    }

    public void setMargin(int l, int t, int r, int b) {
        maskView.setMargin(l, t, r, b);
    }

    // once closed, the mask is not shown again for the rest of the process
    static boolean closed;

    public void start() {
        if(closed)
            return;
        maskView.show();
        // The animation runs each time the overlay is shown.
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), 2130772020));
    }
}
