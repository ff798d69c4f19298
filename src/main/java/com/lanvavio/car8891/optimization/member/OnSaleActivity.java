/*
 * Hosts the member's on-sale listings in two tabs, each an OnSaleFragment: one with no arguments,
 * and one created with video flag -2 for listings awaiting a video. The sort popup changes a
 * shared sort key and header label, and every change goes to whichever fragment nowFrg points at.
 * While started, the activity listens on EventBus for sticky reload and login-back events.
 * onRestart reloads with the default sort when the current fragment reports a non-zero status or
 * the adapter has set invalidate. Selecting a tab also restyles both tab labels and sends an
 * analytics event for logged-in members.
 */
package com.lanvavio.car8891.optimization.member;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.camera.view.R;

import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnSaleActivity extends BaseActivity {
    private OnSaleFragment frgAll;
    private OnSaleFragment frg;
    /**
     * Fragment currently shown. Tab clicks, sort picks, reload events and onRestart all act on it,
     * so it must be set before any of them run.
     */
    private OnSaleFragment nowFrg;
    private TextView timeText, tab0, tab1;
    private ImageView timeImage;
    /**
     * Sort key last requested. onReloadEvent reuses it, and onRestart sets it back to post-desc.
     */
    private String sort = "post-desc";
    /**
     * Set to true by OnSaleAdapter after it opens the featured-recommendation purchase page, so
     * the next onRestart reloads even when the fragment status is zero.
     */
    boolean invalidate;
    /**
     * Filled from the intent by ARouter. "-2" opens the awaiting-video tab, and any other value
     * opens the all tab.
     */
    String videoStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the null check, which turns a missing extra into "0", meaning
        // the all tab.
        ARouter.getInstance().inject(this);
        if (videoStatus == null) {
            videoStatus = "0";
        }
        setContentView(2131558442);

        timeText = findViewById(R.id.timeText);
        timeImage = findViewById(R.id.timeImage);
        tab0 = findViewById(R.id.tab0);
        tab1 = findViewById(R.id.tab1);

        // The listeners read frgAll and frg only when clicked, so creating the fragments further
        // down is fine. Clicking the tab already shown returns early, with no replace and no new
        // fragment.
        tab0.setOnClickListener(view -> {
            if (nowFrg == frgAll) return;
            nowFrg = frgAll;
            getSupportFragmentManager().beginTransaction().replace(R.id.fl, nowFrg, "frg").commit();
            selectTab(0);
        });

        tab1.setOnClickListener(view -> {
            if (nowFrg == frg) return;
            nowFrg = frg;
            getSupportFragmentManager().beginTransaction().replace(R.id.fl, nowFrg, "frg").commit();
            selectTab(1);
        });

        setTab(0, "全部");
        setTab(1, "待上傳影片");

        frgAll = new OnSaleFragment();
        frg = new OnSaleFragment();

        // Only the second fragment gets arguments; the all tab fragment has no video flag.
        Bundle bundle = new Bundle();
        bundle.putString(OnSaleFragment.VIDEO_FLAG_KEY, "-2");
        frg.setArguments(bundle);

        // The starting tab must be chosen before the add below, because nowFrg decides which
        // fragment is added. Example: videoStatus "-2" highlights tab 1 and adds frg, while "0"
        // highlights tab 0 and adds frgAll.
        if ("-2".equals(videoStatus)) {
            selectTab(1);
            nowFrg = frg;
        } else {
            selectTab(0);
            nowFrg = frgAll;
        }

        getSupportFragmentManager().beginTransaction().add(R.id.fl, nowFrg, "frgAll").commit();


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so events arrive only while started. Sticky
        // events posted in between are delivered when registering again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads with the default sort and resets the header label and arrow after returning from
        // a listing action or the purchase page. Otherwise the current list and sort are kept.
        if (nowFrg.getStatus() != 0 || invalidate) {
            nowFrg.resetStatus();
            invalidate = false;
            nowFrg.getData("post-desc");
            sort = "post-desc";
            timeText.setText("刊登時間");
            timeImage.setRotation(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadEvent(ReloadEvent event) {
        // The sticky event is removed so it is not delivered again at the next registration in
        // onStart. The reload keeps the user's chosen sort.
        EventBus.getDefault().removeStickyEvent(ReloadEvent.class);
        nowFrg.getData(sort);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginBackEvent(LoginBackEvent event) {
        // Clearing the sticky copy stops it from also closing a later instance of this activity
        // when that instance registers.
        finish();
        EventBus.getDefault().removeStickyEvent(LoginBackEvent.class);
    }

    /**
     * The back view finishes the screen and the time view opens the sort picker. Other ids are
     * ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == com.facebook.R.id.time) {
            pick();
        }
    }

    private void pick() {
        View v = LayoutInflater.from(this).inflate(2131559141, null);
        // Full-screen focusable popup over a half-transparent black background. Each sort option
        // sets the header label and arrow, asks the current fragment for data and records the key
        // in sort.
        final PopupWindow popupWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        v.findViewById(R.id.blankView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        v.findViewById(R.id.newAgo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeText.setText("刊登時間");
                // Arrow rotation shows direction: 0 for descending, 180 for ascending. The label
                // names the field, post time or year.
                timeImage.setRotation(0);
                nowFrg.getData("post-desc");
                popupWindow.dismiss();
                sort = "post-desc";
            }
        });
        v.findViewById(R.id.newBehalf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeText.setText("刊登時間");
                timeImage.setRotation(180);
                nowFrg.getData("post-asc");
                popupWindow.dismiss();
                sort = "post-asc";
            }
        });
        v.findViewById(R.id.yearAgo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeText.setText("年份");
                timeImage.setRotation(0);
                nowFrg.getData("year-desc");
                popupWindow.dismiss();
                sort = "year-desc";
            }
        });
        v.findViewById(R.id.yearBehalf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeText.setText("年份");
                timeImage.setRotation(180);
                nowFrg.getData("year-asc");
                popupWindow.dismiss();
                sort = "year-asc";
            }
        });
        v.findViewById(2131362088).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Shown at the top-left of the content root, so the full-size popup covers the screen.
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
    }

    private void selectTab(int position) {
        // The chosen tab becomes orange, 17sp and bold, and the other grey, 14sp and normal.
        // Position 0 means tab0; any other value means tab1.
        TextView now = position == 0 ? tab0 : tab1;
        now.setTextColor(0xfff87f15);
        now.setTextSize(17f);
        now.setTypeface(now.getTypeface(), Typeface.BOLD);

        TextView ago = now == tab0 ? tab1 : tab0;
        ago.setTextColor(0xff666666);
        ago.setTextSize(14f);
        ago.setTypeface(Typeface.create(ago.getTypeface(), Typeface.NORMAL));

        // The analytics label joins role and member id, so role 2 with id 501 gives "2-501". With
        // an empty member id no event is sent. onCreate also calls this, so opening the screen
        // logs an event too.
        MySharedPreferenceWrapper wrapper = new MySharedPreferenceWrapper(this);
        String mId = null;
        if (!TextUtils.isEmpty(wrapper.getMId())) {
            mId = wrapper.getRole() + "-" + wrapper.getMId();
        }

        if (mId != null) {
            switch (position) {
                case 0:
                    GaTimeStat.gaEvent("會員中心", "出售中", mId);
                    break;
                default:
                    GaTimeStat.gaEvent("會員中心", "出售中-待上傳", mId);
                    break;
            }
        }
    }

    void setTab(int position, String text) {
        // Position 0 sets tab0; every other position sets tab1.
        if (position == 0) {
            tab0.setText(text);
        } else {
            tab1.setText(text);
        }
    }


    String getSort() {
        return sort;
    }
}
