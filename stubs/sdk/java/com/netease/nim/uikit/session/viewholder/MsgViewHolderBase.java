// Stand-in for NetEase IM UIKit's MsgViewHolderBase: builds a row (avatars around the content layout) and binds a message.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected Context context;
    protected IMMessage message;
    protected View view;
    protected View avatarLeft;
    protected View avatarRight;
    protected FrameLayout contentContainer;

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected int rightBackground() {
        return 0;
    }

    public View bind(Context context, IMMessage message) {
        if (view == null) {
            this.context = context;
            LinearLayout row = new LinearLayout(context);
            // The avatars stay blank in this stub, while the UIKit row shows the sender's head
            // image.
            avatarLeft = new ImageView(context);
            avatarRight = new ImageView(context);
            contentContainer = new FrameLayout(context);
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
            row.addView(avatarLeft);
            row.addView(contentContainer, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(avatarRight);
            row.setOnClickListener(v -> onItemClick());
            view = row;
            inflateContentView();
        }
        this.message = message;
        // Only outgoing messages get a background here, and only if rightBackground() is
        // overridden, while the UIKit base also gives incoming messages a left bubble and has
        // default bubbles.
        if (message.getDirect() == MsgDirectionEnum.Out && rightBackground() != 0) {
            contentContainer.setBackgroundResource(rightBackground());
        }
        bindContentView();
        return view;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    protected View findView(int id) {
        return view.findViewById(id);
    }

    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
            v.setLayoutParams(params);
        }
    }
}
