/*
 * Floating clickable badge with two texts and an image, added to a caller's ViewGroup and
 * animated. The Builder gathers texts, image, duration, position and show time, and build() copies
 * them through private setters, defaulting duration to 500 and position to half the parent's
 * height and width. startAnimation inflates the view once, places it whenever it has no parent,
 * and replays one animation. A click runs the ImAction, posts the Intelligence object as JSON with
 * a label, and removes the view.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.model.TelegraphModel;
import com.lanvavio.car8891.optimization.eavesdropper.Intelligence;
import com.facebook.R;
import com.google.gson.reflect.TypeToken;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VideoIMFolating implements View.OnClickListener {

    private Context context;
    private ImageView image;
    private Animation animation;
    private int imageRes;
    private TextView text1, text2;
    private View view;
    private int duration;
    private String str1;
    private String str2;
    private ImAction imAction;
    /**
     * Optional; without it whisper sends nothing.
     */
    private Intelligence intelligence;
    private TelegraphModel telegraphModel;

    public void setIntelligence(Intelligence intelligence) {
        this.intelligence = intelligence;
    }

    public void setImAction(ImAction imAction) {
        this.imAction = imAction;
    }

    public static class PositionPercent {
        /**
         * Fractions of the parent's height and width, used as the top and right margins.
         */
        float topPercent;
        float rightPercent;

        public PositionPercent(float top, float right) {
            rightPercent = right;
            topPercent = top;
        }
    }

    private PositionPercent positionPercent;
    /**
     * Stored and returned by getShowTime but not read inside this class.
     */
    private int showTime;

    /**
     * Private, so instances come only from Builder.build().
     */
    private VideoIMFolating(Context context) {
        this.context = context;
        telegraphModel = new TelegraphModel();
    }

    private void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getShowTime() {
        return showTime;
    }


    public static class Builder {
        private Context context;
        private String text1;
        private String text2;
        private int imageId;
        private int duration;
        private PositionPercent positionPercent;
        private int showTime;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setText1(String text1) {
            this.text1 = text1;
            return this;
        }

        public Builder setText2(String text2) {
            this.text2 = text2;
            return this;
        }

        public Builder setImageId(int id) {
            imageId = id;
            return this;
        }

        public Builder setDuration(int d) {
            duration = d;
            return this;
        }

        public Builder setPositionPercent(PositionPercent positionPercent) {
            this.positionPercent = positionPercent;
            return this;
        }

        public Builder setShowTime(int showTime) {
            this.showTime = showTime;
            return this;
        }

        public VideoIMFolating build() {
            VideoIMFolating videoIMFolating = new VideoIMFolating(context);
            videoIMFolating.setImage(imageId);
            videoIMFolating.setText1(text1);
            videoIMFolating.setText2(text2);
            // A duration of 0, including one never set, becomes 500; negative values pass through
            // unchanged.
            videoIMFolating.setDuration(duration == 0 ? 500 : duration);
            if (positionPercent == null) {
                // The default (0.5, 0.5) puts the view half-way down and half the parent's width
                // in from the right.
                videoIMFolating.setPositionPercent(new PositionPercent(0.5f, 0.5f));
            } else {
                videoIMFolating.setPositionPercent(positionPercent);
            }
            // showTime gets no default and stays 0 if unset.
            videoIMFolating.setShowTime(showTime);
            return videoIMFolating;
        }
    }


    public void startAnimation(ViewGroup viewGroup) {
        // The animation is loaded once and reused; a restart cancels the running one first.
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(context, 2130772055);
        } else {
            animation.cancel();
        }

        // Texts and image are bound only at first inflation, from the values build() stored; their
        // setters are private, so they cannot change afterwards.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(2131559205, null);
            text1 = (TextView) view.findViewById(2131364063);
            text1.setText(str1);
            text2 = (TextView) view.findViewById(R.id.text2);
            text2.setText(str2);
            image = (ImageView) view.findViewById(R.id.image);
            image.setImageResource(imageRes);

            view.setOnClickListener(this);
        }

        // Margins are computed from viewGroup's current size each time the view is re-added, so a
        // parent not yet laid out gives zero margins. Example: 1000 high and 720 wide with the
        // defaults gives topMargin 500 and rightMargin 360.
        if (view.getParent() == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.topMargin = (int) (viewGroup.getHeight() * positionPercent.topPercent);
            layoutParams.rightMargin = (int) (viewGroup.getWidth() * positionPercent.rightPercent);
            layoutParams.gravity = Gravity.RIGHT;
            view.setLayoutParams(layoutParams);
            viewGroup.addView(view);
        }

        view.startAnimation(animation);


    }

    public void cancelAnimation() {
        // Removes the view from whatever parent holds it; a later startAnimation adds it back with
        // freshly computed margins.
        if (animation != null)
            animation.cancel();
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void setPositionPercent(PositionPercent positionPercent) {
        this.positionPercent = positionPercent;
    }

    public int getDuration() {
        return duration;
    }

    private void setDuration(int d) {
        duration = d;
    }

    private void setText1(String str1) {
        this.str1 = str1;
    }

    private void setText2(String str2) {
        this.str2 = str2;
    }

    private void setImage(int imageId) {
        imageRes = imageId;
    }

    @Override
    public void onClick(View v) {
        // Without an action or its bean a click does nothing: no event is sent and the view stays.
        if (imAction == null) {
            return;
        }

        if (imAction.getVideoImBean() == null) {
            return;
        }

        imAction.execute();
        String name;
        int orien = view.getContext().getResources()
                .getConfiguration().orientation;

        // The label depends on whether a consult message is present, and a suffix is added in
        // landscape.
        if (imAction.getConsultMsg() == null) {
            name = "影片聯絡IM";
        } else {
            name = "影片問答IM";
        }

        if (orien == Configuration.ORIENTATION_LANDSCAPE) {
            name = name +"(全屏)";
        }

        whisper(name);
        cancelAnimation();

    }


    private void whisper(String name) {
        if (intelligence == null) {
            return;
        }

        // The shared Intelligence object is changed in place, so the new type stays set after the
        // send.
        intelligence.getAction().setType(name);

        // Serialized with Gson through JsonUtil and sent as an application/json body through
        // TelegraphModel.didi.
        String content = JsonUtil.toJson(intelligence, new TypeToken<Intelligence>(){}.getType());

        telegraphModel.didi(RequestBody.create(MediaType.parse("application/json"), content));
    }


}
