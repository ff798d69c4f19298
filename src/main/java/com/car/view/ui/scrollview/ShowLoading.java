/*
 * Builds a spinner dialog: each call to loading inflates a fresh layout, starts the progress bar's
 * animation and wraps the container in a new Dialog that the caller must show and dismiss.
 */
package com.car.view.ui.scrollview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lanvavio.car8891.R;

public class ShowLoading {
    private Context context;
    /**
     * Overwritten on each loading call, so it holds the container of the latest dialog.
     */
    private LinearLayout layout;

    public ShowLoading(Context context){
        this.context=context;
    }

    public Dialog loading() {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(2131558585, null);
        layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ProgressBar mProgressbar=(ProgressBar)v.findViewById( R.id.pro_bar);

        //加载动画progressbar
        Animation animation = AnimationUtils.loadAnimation(context, 2130771990);
        mProgressbar.startAnimation(animation);

        Dialog loadingDialog = new Dialog(context, 2131952526);// 创建自定义样式dialog
        loadingDialog.setCancelable(true); // 是否可以按“返回键”消失
        loadingDialog.setCanceledOnTouchOutside(false);// 点击加载框以外的区域
        // The content fills the dialog window in both directions.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }

}
