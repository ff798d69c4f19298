/*
 * Shows a title-less dialog with the error's message and two buttons: one opens the role-selection
 * web page in GoodsTopActivity, the other only dismisses. The URL is built the same way as in
 * InvoiceReceiver, from the prefix plus a token. Here, though, the token is read from saved
 * preferences when the button is clicked, and no key or ga_flag extras are added.
 */
package com.lanvavio.car8891.optimization.common.exception;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;

import java.lang.ref.WeakReference;

public class NoSellerReceiver implements IExceptionReceiver {
    private WeakReference<Context> mContextRef;

    public NoSellerReceiver(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    @Override
    public void handle(ErrorEntity.Error error) {
        Context context = mContextRef.get();
        if (context != null) {
            final Dialog dialog = new Dialog(context);
            // The window feature must be requested before setContentView, or Dialog throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(2131558475);
            // One view of the layout is hidden. The tip, positive and negative views are looked up
            // by id and must exist in that layout for the calls below to work.
            dialog.findViewById(2131364215).setVisibility(View.GONE);
            TextView dialog_tip = (TextView) dialog.findViewById(2131364214);
            dialog_tip.setText(error.getMessage());
            TextView dialog_positive = (TextView) dialog.findViewById(2131364177);
            TextView dialog_negative = (TextView) dialog.findViewById(2131364162);
            dialog_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The token is read at click time, so a token saved after the dialog opened is
                    // still used.
                    String token = MySharedPrence.getString(context, MySharedPrence.MEMBER_USER, "token", "");
                    Intent intent = new Intent(context, GoodsTopActivity.class);
                    String urlStr = Constant.MEMBER_SELECTROLE + token;
                    Bundle bundle = new Bundle();
                    bundle.putString("membercentre_goodstopapi", urlStr);
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                    // The dialog is dismissed after the activity starts; either button closes it.
                    dialog.dismiss();
                }
            });
            //取消
            dialog_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
