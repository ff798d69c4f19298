/*
 * A full-width bottom sheet of share entries with a cancel button. initView hides the entries
 * whose noFacebook or noLine flag is set. Every click dismisses the dialog and then reports which
 * view was tapped through ExitCallback.
 */
package com.car.view.ui.scrollview;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.view.ui.compare.AbsCustomDialog;

public class ShareDialog extends AbsCustomDialog {

    private Button btn_off;//取消btn
    private LinearLayout line_share;//分享到line
    private LinearLayout facebook_share;//分享到Facebook
    private boolean noFacebook;
    private boolean noLine;

    private ExitCallback exitCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResID() {
        return 2131558587;
    }

    @Override
    public void initData() {
    }

    /**
     * The callback is the only argument; both hide flags start false.
     */
    public ShareDialog(Context context, ExitCallback exitCallback) {
        super(context);
        this.exitCallback = exitCallback;
    }

    @Override
    public void initView() {

        btn_off = (Button) findViewById(R.id.btn_off);
        line_share = (LinearLayout) findViewById(R.id.line_share);
        facebook_share = (LinearLayout) findViewById(R.id.facebook_share);
        // The flags are read here, so they take effect only if set before the views are
        // initialised.
        if (noFacebook){
            facebook_share.setVisibility(View.GONE);
        }

        if (noLine){
            line_share.setVisibility(View.GONE);
        }
    }


    @Override
    public void initListener() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, so each callback sees the dialog already closed;
                // exitCallback must be non-null.
                dismiss();
                switch (v.getId()) {
                    case R.id.btn_off:
                        exitCallback.closeshare();
                        break;
                    case R.id.line_share:
                        exitCallback.shareline();
                        break;
                    case R.id.facebook_share:
                        exitCallback.sharefacebook();
                        break;
                }
            }
        };
        btn_off.setOnClickListener(clickListener);
        line_share.setOnClickListener(clickListener);
        facebook_share.setOnClickListener(clickListener);
    }

    @Override
    public int getWindowAnimationsResId() {
        return 2131951854;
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
    public int getGravity() {
        // Anchors the sheet to the bottom edge, centred horizontally, at the full width returned
        // by getWidth.
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }


    public interface ExitCallback {
        void closeshare();

        void shareline();

        void sharefacebook();
    }
}
