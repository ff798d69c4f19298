/*
 * Shows a dialog pinned to the bottom of the screen with a confirm button and a close button, and
 * reports which one was pressed to a callback supplied by the caller. The getters give the
 * window's layout, animation, position, full width and content height. initView must run before
 * initListener, because initListener attaches the listener to the two views that initView looks
 * up.
 */
package com.car.view.ui.scrollview;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.R;
import com.lanvavio.car8891.view.ui.compare.AbsCustomDialog;

public class TCBottomDialog extends AbsCustomDialog{


    private TextView confirmBtn;
    private TextView offBtn;
    private RequestCallback deleteCallback;
    /**
     * Starts as true; getCanceledOnTouchOutside and getCancelable both return this one flag, so a
     * single setting controls both kinds of cancel.
     */
    private boolean cancelable = true;

    public TCBottomDialog(Context context,RequestCallback deleteCallback) {
        super(context);
        this.deleteCallback = deleteCallback;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutResID() {
        return 2131558994;
    }

    @Override
    public int getWindowAnimationsResId() {
        return 2131951854;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean getCanceledOnTouchOutside() {
        return cancelable;
    }

    @Override
    public boolean getCancelable() {
        return cancelable;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Only stores the flag read by the two cancel getters; it does not call the superclass
        // version.
        this.cancelable = cancelable;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        confirmBtn = (TextView) findViewById(R.id.confirmBtn);
        offBtn = (TextView) findViewById(R.id.off);

    }

    @Override
    public void initListener() {

        // One listener serves both buttons and picks the branch by view id.
        View.OnClickListener listener =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and a click on any other view
                // id only dismisses.
                dismiss();
                if (v.getId()==R.id.off){
                    // 关闭
                    deleteCallback.close();
                } else if (v.getId()==R.id.confirmBtn) {
                    deleteCallback.confirm();
                }
            }
        };

        confirmBtn.setOnClickListener(listener);

        offBtn.setOnClickListener(listener);
    }

    /**
     * confirm is called for the confirmBtn view and close for the off view.
     */
    public interface RequestCallback{
        void confirm();
        void close();
    }
}
