/*
 * Builds a centered, wrap-content dialog with two buttons on top of AbsCustomDialog and reports
 * which button was pressed through DialogCallback. The title, body and button labels can replace
 * the layout's defaults. initView caches the views, initData applies any non-empty texts, and
 * initListener routes both buttons through one listener, so the views must be found before the
 * other two run.
 */
package com.lanvavio.car8891.im.widgets;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.view.ui.compare.AbsCustomDialog;

public class IMHiDialog extends AbsCustomDialog {
    private TextView titleTV,contentTV;
    private Button loginBtn,touristBtn;
    private DialogCallback callback;
    private String title,content,left,right;

    public IMHiDialog(Context mcontext, DialogCallback listener) {
        super(mcontext);
        this.callback = listener;
    }

    @Override
    public void initView() {
        titleTV = findViewById(R.id.im_dialog_title);
        contentTV = findViewById(R.id.im_dialog_content);
        loginBtn = findViewById(R.id.im_dialog_ok);
        touristBtn = findViewById(R.id.im_dialog_cancel);
    }

    @Override
    public void initData() {
        // Each text is applied only when it is non-null and non-empty; otherwise the label from
        // dialog_im_hi_default stays, so a null title keeps the layout's title.
        if (title!=null && !title.equals("")){
            titleTV.setText(title);
        }
        if (content!=null && !content.equals("")){
            contentTV.setText(content);
        }
        if (left!=null && !left.equals("")){
            loginBtn.setText(left);
        }
        if (right!=null && !right.equals("")){
            touristBtn.setText(right);
        }
    }
 @Override
 public  void initListener(){
     View.OnClickListener listener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             // Dismissal happens first for either button. Then the ok id reports rightBtn and the
             // cancel id reports leftBtn, so callback must be non-null by the time a button is
             // pressed.
             dismiss();
             if (view.getId()==(R.id.im_dialog_ok)){
                callback.rightBtn();
             }else if (view.getId() == R.id.im_dialog_cancel){
                 callback.leftBtn();
             }
         }
     };
     touristBtn.setOnClickListener(listener);
     loginBtn.setOnClickListener(listener);
 }
    @Override
    public void setCancelable(boolean isCancel) {
        super.setCancelable(isCancel);
    }
    @Override
    public int getWindowAnimationsResId() {
        return R.style.beauty_dialog_animation;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_im_hi_default;
    }

    @Override
    public boolean getCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getWidth() {
        return WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return WRAP_CONTENT;
    }

    public interface DialogCallback {
        void leftBtn();
        void rightBtn();
    }
}
