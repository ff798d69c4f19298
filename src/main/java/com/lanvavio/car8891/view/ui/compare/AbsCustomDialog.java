/*
 * Base dialog whose onCreate builds its window from overridable hooks: it drops the title, applies
 * the cancel rules, inflates the subclass layout, then sets the background, an optional window
 * type and animation, and the width, height and gravity. Only after the window is set up does it
 * call initView, initData and initListener, in that order, so initView can rely on the content
 * view existing. The defaults give a transparent, full-width, content-height, centred dialog that
 * cancels on back and on an outside touch.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public abstract class AbsCustomDialog extends Dialog {

    protected Context mContext;
    /**
     * Confirm and clear actions that a subclass may report to its host; nothing in this class
     * calls them.
     */
    public  interface  Callback{
        void confrim();
        void clearn();
    }

    public AbsCustomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(getCancelable());
        setCanceledOnTouchOutside(getCanceledOnTouchOutside());
        setContentView(getLayoutResID());

        mWindow = getWindow();
        mWindow.setBackgroundDrawableResource(getBackgroundDrawableResourceId());
        // -1 means "keep the platform default"; getType and getWindowAnimationsResId return it
        // unless a subclass overrides them.
        if (getType() != -1) {
            mWindow.setType(getType());
        }
        if (getWindowAnimationsResId() != -1) {
            mWindow.setWindowAnimations(getWindowAnimationsResId());
        }
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.width = getWidth();
        layoutParams.height = getHeight();
        layoutParams.gravity = getGravity();
        onWindowAttributesChanged(layoutParams);

        initView();
        initData();
        initListener();
    }

    public boolean getCancelable() {
        return true;
    }

    public boolean getCanceledOnTouchOutside() {
        return true;
    }

    public int getBackgroundDrawableResourceId() {
        return android.R.color.transparent;
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public abstract int getLayoutResID();

    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getType() {
        return -1;
    }

    public int getWindowAnimationsResId() {
        return -1;
    }

    public Window mWindow;

}
