/*
 * Places floating icons over a FrameLayout: an activity-reminder banner at the bottom right and,
 * stacked just above it, one of two entry icons that both open FBManageActivity. The constructor
 * builds the banner first because its measured height sets the icons' bottom margin. Nothing is
 * shown until showBuyer, showSeller or showActive202111RemindIcon is called. Closing the banner
 * runs onActiveCloseEvent, which records the user's choice in PandoraBox and drops the banner for
 * good; the same event is also posted on EventBus for other subscribers. EventBus registration
 * follows the parent's attach state while the banner still exists.
 */
package com.lanvavio.car8891.optimization.festival;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.data.entity.Active202111Remind;
import com.lanvavio.car8891.optimization.detail.MaskView;
import com.lanvavio.car8891.optimization.member.Active202111CloseEvent;
import com.lanvavio.car8891.optimization.router.SchemeFilterActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 对FestivalBuy页面伶所有View做为管理
 */
public class FBView {
    private FrameLayout parent;
    private MaskView maskView1, maskView2;
    private MaskView maskView202111Remind;

    public FBView(FrameLayout parent) {
        this.parent = parent;
        int maskView202111RemindHeight = addActive202111RemindMask(this.parent.getContext());

        ImageView imageView1 = new ImageView(this.parent.getContext());
        imageView1.setImageResource(R.drawable.ic_action_fb1);
        imageView1.setOnClickListener(v -> {
            Intent i = new Intent(this.parent.getContext(), FBManageActivity.class);
            this.parent.getContext().startActivity(i);
        });
        ImageView imageView2 = new ImageView(this.parent.getContext());
        imageView2.setImageResource(R.drawable.ic_action_fb1plus);
        imageView2.setOnClickListener(v -> {
            Intent i = new Intent(this.parent.getContext(), FBManageActivity.class);
            this.parent.getContext().startActivity(i);
        });
        maskView1 = new MaskView(parent, imageView1);
        maskView2 = new MaskView(parent, imageView2);
        // Margins are converted from dp to pixels. At density 2 this gives 20 px and 6 px, so with
        // a 120 px banner the icons sit 140 px from the bottom and 6 px from the right.
        int margin1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.parent.getResources().getDisplayMetrics());
        int margin2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, this.parent.getResources().getDisplayMetrics());
        maskView1.setMargin(0, 0, margin2, maskView202111RemindHeight + margin1);
        maskView2.setMargin(0, 0, margin2, maskView202111RemindHeight + margin1);
        maskView1.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        maskView2.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
    }

    //显示买家图标，是预约买家，不能预约卖家
    public void showBuyer() {
        // The two icons are mutually exclusive: showing one removes the other.
        this.maskView1.show();
        this.maskView2.remove();
    }

    //显示卖家图标，是预约卖家，不能预约买家
    public void showSeller() {
        this.maskView2.show();
        this.maskView1.remove();
    }

    //活动提醒开启且用户未关闭时，显示活动提醒浮窗
    public void showActive202111RemindIcon() {
        // Null once the user has closed the banner, so this instance can never show it again.
        if (maskView202111Remind == null) return;
        PandoraBox pandoraBox = PandoraBox.getInstance();
        if (pandoraBox.isActive202111RemindBannerOpen() && !pandoraBox.isUserOpCloseActive202111()) {
            this.maskView202111Remind.show();
        }
    }

    //添加活动提醒浮窗，返回其高度，其它浮窗据此放在其上方
    private int addActive202111RemindMask(Context context) {
        // Inflated with no parent so it can be measured on its own before it is placed in the
        // MaskView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_fb_act_s, null);
        // UNSPECIFIED specs let the view report its natural height, which becomes the method's
        // return value.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        view.findViewById(R.id.close).setOnClickListener(v -> {
            Active202111CloseEvent closeEvent = new Active202111CloseEvent();
            // Handling the event directly closes this instance at once. The handler then
            // unregisters it, so the post that follows reaches only other subscribers.
            onActiveCloseEvent(closeEvent);
            EventBus.getDefault().post(closeEvent);
        });
        view.findViewById(R.id.tips).setOnClickListener(v -> {
            Active202111Remind remind = PandoraBox.getInstance().getActive202111Remind();
            // Nothing happens when there is no reminder or its click URL is empty; otherwise the
            // URL is routed through SchemeFilterActivity as intent data.
            if (remind != null && !TextUtils.isEmpty(remind.getClickUrl())) {
                Intent i = new Intent(parent.getContext(), SchemeFilterActivity.class);
                i.setData(Uri.parse(remind.getClickUrl()));
                parent.getContext().startActivity(i);
            }
        });
        maskView202111Remind = new MaskView(parent, view);
        maskView202111Remind.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        EventBus.getDefault().register(this);
        parent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Re-registers after a detach only while the banner exists, so a closed banner
                // stays unsubscribed.
                if (maskView202111Remind != null && !EventBus.getDefault().isRegistered(FBView.this)) {
                    EventBus.getDefault().register(FBView.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (EventBus.getDefault().isRegistered(FBView.this)) {
                    EventBus.getDefault().unregister(FBView.this);
                }
            }
        });
        return view.getMeasuredHeight();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onActiveCloseEvent(Active202111CloseEvent event) {
        if (maskView202111Remind != null) {
            maskView202111Remind.remove();
        }
        // Cleared so that showActive202111RemindIcon and the attach listener both treat the banner
        // as gone.
        maskView202111Remind = null;
        PandoraBox.getInstance().setUserOpCloseActive202111(true);
        EventBus.getDefault().unregister(this);
    }

}
