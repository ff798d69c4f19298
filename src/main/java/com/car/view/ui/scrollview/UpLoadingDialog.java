/*
 * A centered, wrap-content loading dialog showing a progress bar and a message on top of
 * AbsCustomDialog. The constructor stores the message, initView looks up the views and shows it,
 * and notifyDate can replace the text afterwards.
 */
package com.car.view.ui.scrollview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.view.ui.compare.AbsCustomDialog;

public class UpLoadingDialog extends AbsCustomDialog {
    private String mText;
    private Context mContext;
    private TextView textView;
    private ProgressBar bar;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public UpLoadingDialog(Context context, String text) {
        super(context);
        this.mContext = context;
        this.mText = text;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_loading_layout;
    }

    @Override
    public void initView() {
        bar = (ProgressBar) findViewById(R.id.pb_loading_bar);
        textView = (TextView) findViewById(R.id.tv_loading_bar_text);
        // mText is only copied here, so changing the text after initView must go through
        // notifyDate.
        textView.setText(mText);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Before initView has found the text view, this call does nothing, and the new text is not
     * kept for later.
     */
    public void notifyDate(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Both dimensions wrap the layout's content, and getGravity centers the dialog.
     */
    @Override
    public int getWidth() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}
