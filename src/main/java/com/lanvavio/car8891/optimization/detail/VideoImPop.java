/*
 * Full-screen overlay with a text and two clickable children, added to a FrameLayout by show() and
 * removed by hide() or a click. show() inflates the view on first use and again whenever the
 * orientation differs from the last one seen, then attaches it if it is detached. One child runs
 * the ImAction, tells the listener, posts a labeled Intelligence event and removes the view. The
 * other child, and any touch that reaches the root, go through hide(), which also calls
 * listener.hided().
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.model.TelegraphModel;
import com.lanvavio.car8891.optimization.eavesdropper.Intelligence;
import com.facebook.R;
import com.google.gson.reflect.TypeToken;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VideoImPop implements View.OnClickListener {

    private Context context;
    private View view;
    private TextView textView;
    private String str;
    private ImAction imAction;
    private VideoImPopListener listener;
    /**
     * Starts at 0, which matches neither portrait nor landscape, so the first show() also takes
     * the rebuild branch and replaces the view it just inflated.
     */
    private int oldOrien;
    private Intelligence intelligence;
    /**
     * Created only in show(), so whisper can send only after show() has run.
     */
    private TelegraphModel telegraphModel;

    public VideoImPop(Context context) {
        this.context = context;
    }

    public void setListener(VideoImPopListener l) {
        listener = l;
    }

    public void setImAction(ImAction action) {
        imAction = action;
    }

    public void setIntelligence(Intelligence intelligence) {
        this.intelligence = intelligence;
    }

    public void setText(String t) {
        str = t;
    }

    public void show(FrameLayout extra) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(2131558655, null);
            view.findViewById(2131362333).setOnClickListener(this);
            view.findViewById(2131362405).setOnClickListener(this);

            textView = (TextView) view.findViewById(R.id.text);
            textView.setText(str);
            telegraphModel = new TelegraphModel();

            // Touches that reach the root outside the two clickable children hide the overlay and
            // are consumed.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hide();
                    return true;
                }
            });
        }

        // Rebuild the view when the orientation has changed
        int orientation = context.getResources().getConfiguration()
                .orientation;
        // The old view is detached before it is replaced, so only the new one gets added below.
        if (orientation != oldOrien) {
            if (view.getParent() != null) {
                ((ViewGroup) (view).getParent()).removeView(view);
            }
            view = LayoutInflater.from(context).inflate(2131558655, null);
            view.findViewById(2131362333).setOnClickListener(this);
            view.findViewById(2131362405).setOnClickListener(this);

            textView = (TextView) view.findViewById(R.id.text);
            textView.setText(str);
            telegraphModel = new TelegraphModel();

            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hide();
                    return true;
                }
            });

            oldOrien = orientation;
        }

        // The detached check makes repeated show() calls add the view only once.
        if (view.getParent() == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            layoutParams.gravity = Gravity.CENTER;
            view.setLayoutParams(layoutParams);
            extra.addView(view);
        }

    }

    public void hide() {
        // Before any show() there is nothing to remove and the listener is not told.
        if (view == null) return;

        if (view.getParent() != null) {
            ((ViewGroup) (view).getParent()).removeView(view);
        }
        if (listener != null) {
            listener.hided();
        }
    }

    private void whisper(String name) {
        if (intelligence == null) {
            return;
        }

        intelligence.getAction().setType(name);

        String content = JsonUtil.toJson(intelligence, new TypeToken<Intelligence>(){}.getType());

        telegraphModel.didi(RequestBody.create(MediaType.parse("application/json"), content));
    }

    @Override
    public void onClick(View v) {
        // This path removes the view directly rather than through hide(), so listener.hided() is
        // not called; without an ImAction it only removes the view.
        if (2131362333 == v.getId()) {
            if (imAction != null) {
                imAction.execute();
                String name = "影片暫停IM";
                int orien = view.getContext().getResources()
                        .getConfiguration().orientation;

                // In landscape a suffix is appended to the event label.
                if (orien == Configuration.ORIENTATION_LANDSCAPE) {
                    name = name +"(全屏)";
                }

                if (listener != null) {
                    listener.clickIm();
                }

                whisper(name);
            }

            if ( view.getParent() != null) {
                ((ViewGroup) (view).getParent()).removeView(view);
            }


        } else {
            // Any other clicked child closes the overlay through hide().
            hide();
        }
    }

    public interface VideoImPopListener {
        void clickIm();

        void hided();
    }

}
