/*
 * Header bar with two actions. Back finishes the hosting activity, and share opens a ShareDialog
 * whose LINE and Facebook choices post the URL given to setUrl through ShareUtil. Sharing needs an
 * Activity context, because ShareUtil is created only then, and a URL set beforehand; otherwise
 * choosing an option does nothing.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.utils.ShareUtil;
import com.car.view.ui.scrollview.ShareDialog;
import com.facebook.CallbackManager;

public class WebHeaderTwo extends FrameLayout {
    private ShareDialog shareDialog;
    private ShareUtil shareUtil ;
    private  String url;
    private String title;
    public WebHeaderTwo(final Context context, CallbackManager callbackManager) {
        super(context);
        //获取布局
        View view = LayoutInflater.from(context).inflate(R.layout.header_view_two, this, false);
        View backImg=view.findViewById(R.id.back);
        //关闭
        backImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a context that is not an Activity, back does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        //分享
        if(context instanceof Activity){
            // ShareUtil gets a CallbackManager created here, not the one passed to the
            // constructor.
            CallbackManager callbackManager1 = CallbackManager.Factory.create() ;
            shareUtil = new ShareUtil((Activity)context, callbackManager1) ;
        }

        shareDialog = new ShareDialog(context, new ShareDialog.ExitCallback() {
            @Override
            public void shareline() {//line分享
               if(shareUtil!=null && url!=null){
                   // title stays null unless setTitle was called; it is passed on as it stands.
                   shareUtil.shareLine(url,title);
               }
            }

            @Override
            public void sharefacebook() {//facebook
                // Facebook sharing also needs the context as an Activity at the moment of the tap.
                if(shareUtil!=null && url!=null && context!=null && context instanceof  Activity){
                    shareUtil.shareFacebook((Activity) context,url);
                }
            }

            @Override
            public void closeshare() {//关闭弹窗
            }
        });
        View shareText=view.findViewById(R.id.shareTv);
        shareText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.show();
            }
        });
        addView(view);
    }

    /**
     * The URL is read only when a share option is chosen, so it can be set or changed any time
     * after construction.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
