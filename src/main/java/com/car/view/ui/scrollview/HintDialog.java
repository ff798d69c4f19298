/*
 * A confirm dialog with a title, message, and confirm and cancel buttons, shown centred at
 * wrap-content size. Constructor text is applied in initData to the views that initView looks up,
 * so initView has to run first. Either button dismisses the dialog and then reports the choice
 * through DeleteCallback. The isBtn flag hides the cancel button and its divider, leaving confirm
 * alone.
 */
package com.car.view.ui.scrollview;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.view.ui.compare.AbsCustomDialog;

public class HintDialog extends AbsCustomDialog {

    private TextView titleTV;
    private TextView confirmBtn;//确认
    private TextView offBtn;//取消
    private TextView contentText;
    private TextView lineTV;
    private String contentStr;

    /**
     * Empty strings, like null, leave the layout's own text in place (see initData).
     */
    private String titleStr = "";
    private String btnStr = "";
    private DeleteCallback deleteCallback;
    /**
     * One flag answers both back-key and outside-touch cancellation.
     */
    private boolean cancelable = true;
    private boolean isBtn = false;

    public HintDialog(Context context, DeleteCallback deleteCallback) {
        super(context);
        this.deleteCallback = deleteCallback;
    }

    public HintDialog(Context context, DeleteCallback deleteCallback,String contentStr) {
        super(context);
        this.deleteCallback = deleteCallback;
        this.contentStr = contentStr;
    }

    public HintDialog(Context context, String titleStr, String contentStr, DeleteCallback deleteCallback) {
        // Delegates with isBtn false, so both buttons stay visible.
        this(context, titleStr, contentStr, false, deleteCallback);
    }

    public HintDialog(Context context, String titleStr, String contentStr,boolean isBtn, DeleteCallback deleteCallback) {
        super(context);
        this.deleteCallback = deleteCallback;
        this.titleStr = titleStr;
        this.contentStr = contentStr;
        this.isBtn = isBtn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutResID() {
        return 2131559002;
    }

    @Override
    public void initData() {
        if (titleStr != null && !titleStr.equals("")) titleTV.setText(titleStr);
        if (contentStr != null && !contentStr.equals("")) contentText.setText(contentStr);
        if (btnStr != null && !btnStr.equals("")) confirmBtn.setText(btnStr);
        if(isBtn){
            offBtn.setVisibility(View.GONE);
            lineTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        titleTV = (TextView) findViewById(R.id.title);
        confirmBtn = (TextView) findViewById(R.id.btn_comfirm);
        offBtn = (TextView) findViewById(R.id.off);
        contentText = (TextView) findViewById(R.id.contentText);
        lineTV = (TextView) findViewById(R.id.line);
    }

    @Override
    public void initListener() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the callback runs with the dialog already
                // closed; deleteCallback must be non-null.
                dismiss();
                if (v.getId() == R.id.off) {
                    deleteCallback.close();
                } else if (v.getId() == R.id.btn_comfirm) {
                    deleteCallback.confirm();
                }
            }
        };

        confirmBtn.setOnClickListener(clickListener);
        offBtn.setOnClickListener(clickListener);
    }


    public void setHintText(String str) {
        // Turns each backslash-n-space sequence into a real line break; this needs initView to
        // have run and a non-null string.
        contentText.setText(str.replace("\\n ","\n"));
    }


    @Override
    public boolean getCancelable() {
        return cancelable;
    }

    @Override
    public void setCancelable(boolean flag) {
        this.cancelable = flag;
    }

    @Override
    public boolean getCanceledOnTouchOutside() {
        return cancelable;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    public interface DeleteCallback {
        void confirm();

        void close();
    }
}
