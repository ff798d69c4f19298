/*
 * Shows an in-app banner for a new chat message over the currently resumed activity and opens the
 * chat when it is tapped. A single lazily built instance inflates the banner once. Callers set the
 * title, content, target and tokens, then call show. show adds the view to that activity's content
 * frame, animates it in and schedules removal after five seconds. isShow keeps show and dismiss to
 * one action each per cycle.
 */
package com.lanvavio.car8891.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavio.android.hk591new.util.DisplayCutoutUtil;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;

import java.lang.reflect.Field;
import java.util.Map;

public class ChatNoticeFloat {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ChatNoticeFloat instance = null;

    private final int whatRemoveView = 100;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == whatRemoveView) {
                dismiss();
            }
        }
    };

    // add the currently enabled view displays on the  bottom
    private ViewGroup mContentView;

    // The container of the message data
    private View mFloatView;

    private LinearLayout llTop;
    private TextView tvTitle;
    private TextView tvContent;

    private String targetUid, targetName, token, ywToken;

    /**
     * True while the banner is detached; dismiss acts only when it is false, so repeated dismiss
     * calls do nothing.
     */
    private boolean isShow = true;

    /**
     * Inflates with the application context and no parent, so one view is reused across activities
     * and re-added on each show.
     */
    private ChatNoticeFloat() {
        mFloatView = LayoutInflater.from(CarApplication.mContext).inflate(R.layout.notice_top, null);
        llTop = mFloatView.findViewById(R.id.llTop);
        tvTitle = mFloatView.findViewById(R.id.tvTitle);
        tvContent = mFloatView.findViewById(R.id.tvContent);
        LinearLayout linearLayout = mFloatView.findViewById(R.id.ll);
        // Tapping broadcasts the unread-message action to IMReceiver, then launches ChatActivity
        // in a new task with the values the setters last stored. A null uid or name becomes the
        // text "null", while null tokens are put as null. Any exception is ignored, and the banner
        // is dismissed either way.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent_ = new Intent(CarApplication.mContext, IMReceiver.class);
                    intent_.setAction(Constant.CAR_UNREAD_MESSAGE);
                    intent_.putExtra("flag",1);
                    CarApplication.mContext.sendBroadcast(intent_);
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(CarApplication.mContext,ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("target_uid", "" + targetUid);
                    bundle.putString("target_name", "" + targetName);
                    bundle.putString("token", token);
                    bundle.putString("yw_token", ywToken);
                    intent.putExtras(bundle);
                    CarApplication.mContext.startActivity(intent);
                } catch (Exception e) {
                }
                dismiss();
            }
        });
        // A touch-down that no child consumes dismisses the banner; returning false lets normal
        // touch handling continue.
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            }
        });
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * from each creating one.
     */
    public static ChatNoticeFloat getInstance() {
        if (instance == null) {
            synchronized (ChatNoticeFloat.class) {
                if (instance == null) {
                    instance = new ChatNoticeFloat();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized with dismiss, so attaching and detaching never interleave; every exception is
     * caught silently.
     */
    @SuppressLint("RestrictedApi")
    public synchronized void show() {
        try {
            if (isShow) {
                // isShow is cleared only once the view is added. If no activity or content view is
                // found, nothing appears and a later show call tries again.
                Activity mActivity = getActivity();
                if (mActivity != null) {
                    View mRootView = mActivity.getWindow().getDecorView().getRootView();
                    if (mRootView != null) {
                        mContentView = (ViewGroup) mRootView.findViewById(android.R.id.content);
                        if (mContentView != null && mFloatView != null) {
                            if (llTop != null){
                                // The top strip is visible only when the activity's screen reports
                                // a notch; otherwise it is GONE and takes no space.
                                if (DisplayCutoutUtil.INSTANCE.hasNotchScreen(mActivity)) {
                                    llTop.setVisibility(View.VISIBLE);
                                } else {
                                    llTop.setVisibility(View.GONE);
                                }
                            }
                            mContentView.addView(mFloatView);
                            isShow = false;
                            mFloatView.startAnimation(AnimationUtils.loadAnimation(mFloatView.getContext(), com.robin.lazyregex.R.anim.fade_up));
                            if (handler != null) {
                                // Clearing pending removals first restarts the 5000 ms timer, so
                                // an earlier scheduled dismiss cannot cut this showing short.
                                handler.removeMessages(whatRemoveView);
                                handler.sendEmptyMessageDelayed(whatRemoveView, 5000);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Detaches the banner and cancels any pending timed removal; it is reached from the handler,
     * the tap and the touch-down paths.
     */
    public synchronized void dismiss() {
        try {
            if (!isShow) {
                isShow = true;
                if (mContentView != null && mFloatView != null) {
                    handler.removeMessages(whatRemoveView);
                    mContentView.removeView(mFloatView);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Finds the foreground activity by reflecting on the framework's ActivityThread. It reads the
     * private mActivities map and returns the activity of the first record whose paused field is
     * false. If several are unpaused, map order decides which one is returned. Any reflection
     * failure is printed and yields null, so show then does nothing.
     */
    private Activity getActivity() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * These setters only update text or fields; since the same view is reused, they apply to the
     * next show or tap.
     */
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setContent(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    public void setTargetId(String target_uid) {
        this.targetUid = target_uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTargetName(String target_name) {
        this.targetName = target_name;
    }

    public void setYwToken(String yw_token) {
        this.ywToken = yw_token;
    }
}
