/*
 * Frame that holds two inflated overlay layouts and shows at most one at a time, each running a
 * Lottie animation. playOne and playTwo stop whichever child is current and hide it, then show and
 * start their own child and reveal the frame; playTwo also sets a text label. cancel stops the
 * current animation and hides the frame. currentView tells which child is active, and null means
 * none.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.R;

public class PlayView extends FrameLayout {

    private View viewOne;
    private View viewTwo;
    private View currentView;

    public PlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Both children start hidden, as does the frame itself, so nothing shows until a play method
     * is called.
     */
    public PlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        viewOne = LayoutInflater.from(context).inflate(2131559133, this, false);
        viewTwo = LayoutInflater.from(context).inflate(2131559134, this, false);

        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
        setVisibility(View.GONE);

        this.addView(viewOne);
        this.addView(viewTwo);
    }

    public void playOne() {
        // Repeat calls while this child is already showing are ignored, so its animation is not
        // restarted.
        if (currentView == viewOne) return;
        if (currentView != null) {
            LottieAnimationView temp = (LottieAnimationView) currentView.findViewById(2131363606);
            temp.cancelAnimation();
            currentView.setVisibility(GONE);
        } else {
            LottieAnimationView temp = (LottieAnimationView) viewTwo.findViewById(2131363606);
            temp.cancelAnimation();
            viewTwo.setVisibility(GONE);
        }

        viewOne.setVisibility(VISIBLE);
        LottieAnimationView one = (LottieAnimationView) viewOne.findViewById(2131363606);
        one.playAnimation();
        currentView = viewOne;
        setVisibility(VISIBLE);
        viewOne.setBackgroundResource(2131230981);
    }

    public void playTwo(String between) {
        // Because of this early return, a new between text is ignored while this child is already
        // shown.
        if (currentView == viewTwo) return;
        if (currentView != null) {
            LottieAnimationView temp = (LottieAnimationView) currentView.findViewById(2131363606);
            temp.cancelAnimation();
            currentView.setVisibility(GONE);
        } else {
            LottieAnimationView temp = (LottieAnimationView) viewOne.findViewById(2131363606);
            temp.cancelAnimation();
            viewOne.setVisibility(GONE);
        }

        viewTwo.setVisibility(VISIBLE);
        LottieAnimationView two = (LottieAnimationView) viewTwo.findViewById(2131363606);
        two.playAnimation();
        TextView text = (TextView) viewTwo.findViewById(R.id.text);
        text.setText(between);
        currentView = viewTwo;
        setVisibility(VISIBLE);
        viewTwo.setBackgroundResource(2131230981);
    }

    public void cancel() {
        if (currentView != null) {
            LottieAnimationView temp = (LottieAnimationView) currentView.findViewById(2131363606);
            temp.cancelAnimation();
            currentView = null;
        }
        setVisibility(GONE);
    }
}
