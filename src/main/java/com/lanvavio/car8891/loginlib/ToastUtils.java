package com.lanvavio.car8891.loginlib;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

 /**
  * Shows a short centered toast, reusing one static Toast so a new message replaces the text
  * instead of creating another toast. Nothing is shown for a null context, for empty text, or when
  * SystemUtil.getNotifiState returns false. Any exception, including one from a null text, is
  * caught and printed.
  */
 public class ToastUtils {
     private static Toast mToast;
     public static void showToast(Context context, final String text) {
         try {
             if(context!=null&&!text.equals("")){
                 LogUtil.d("==showToast context:"+context+" text:"+text);
                 if(SystemUtil.getNotifiState(context)){
                     LogUtil.d("==showToast context 1:"+text);
                     if (mToast == null) {
                         LogUtil.d("==showToast context 2:"+text);
                         mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                     } else {
                         LogUtil.d("==showToast context 3:"+text);
                         mToast.setText(text);
                     }
                     mToast.setGravity(Gravity.CENTER, 0, 0);
                     mToast.show();
                 }else {
                     LogUtil.d("==showToast context 4");
                 }
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
     }
 }
