/*
 * Hosts booking records as three tabs, each shown by a fresh BookingRecordFragment built from the
 * current role and tab. The role first comes from the intent, then from stored login data when a
 * sticky ReloadEvent arrives; it picks the title and the fragment's buyer or seller mode. EventBus
 * delivery runs only between onStart and onStop.
 */
package com.lanvavio.car8891.optimization.booking;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.widget.TitleBar;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.member.LoginBackEvent;
import com.lanvavio.car8891.optimization.member.ReloadEvent;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookingRecordActivity extends BaseActivity {
    @Autowired()
    int tabIndex;
    @Autowired
    String role;
    private TitleBar mTitleBar;
    private TextView mBooked;
    private TextView mBookingSuccess;
    private TextView mBookingHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so that tabIndex and role are set before setTab reads them below.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_record);
        mTitleBar = findViewById(R.id.bookingRecordTitleBar);
        mBooked = findViewById(R.id.tv_booking_Booked);
        mBookingSuccess = findViewById(R.id.tv_booking_success);
        mBookingHistory = findViewById(R.id.tv_booking_history);

        // Only the literal "seller" picks the management title here, though createFragment also
        // treats the stored seller labels as sellers.
        if("seller".equals(role)){
            mTitleBar.setTitleText("預約管理");
        }else{
            mTitleBar.setTitleText("我的預約");
            mBooked.setText("預約中");
        }

        setTab(tabIndex);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sticky events posted while the activity was stopped are delivered on registering here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps the three tab views to tabs 0, 1 and 2; other ids do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_booking_Booked:
                setTab(0);
                break;
            case R.id.tv_booking_success:
                setTab(1);
                break;
            case R.id.tv_booking_history:
                setTab(2);
                break;
            default:
                break;
        }
    }

    /**
     * Any index other than 1 or 2 highlights the first tab, but the raw index still goes to
     * createFragment, so index 5 gives type 6. Each call replaces the container's fragment with a
     * new one, which loads its list again.
     */
    public void setTab(int index) {
        tabIndex = index;
        if (index == 1) {
            mBooked.setActivated(false);
            mBookingSuccess.setActivated(true);
            mBookingHistory.setActivated(false);
        } else if (index == 2) {
            mBooked.setActivated(false);
            mBookingSuccess.setActivated(false);
            mBookingHistory.setActivated(true);
        } else {
            mBooked.setActivated(true);
            mBookingSuccess.setActivated(false);
            mBookingHistory.setActivated(false);
        }
        Fragment fragment = createFragment(index);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_booking_fragmentContainer, fragment).commit();
    }

    private Fragment createFragment(int index) {
        BookingRecordFragment fragment = new BookingRecordFragment();
        // "seller" or a stored seller label maps to 2; anything else, including null, maps to 1. Type is
        // index + 1, so tabs 0, 1, 2 become types 1, 2, 3.
        fragment.setRole("seller".equals(role) || "代理人賣家".equals(role) || "個人賣家".equals(role) || "商家".equals(role) ? 2 : 1);
        fragment.setType(index + 1);
        return fragment;
    }

    /**
     * Runs on the main thread because it changes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadEvent(ReloadEvent event) {
        UserLoginUtil loginUtil = new UserLoginUtil(this);
        // From here role holds the stored label, defaulting to "買家", not the intent value;
        // createFragment checks it against the same seller labels.
        role = loginUtil.getSpf().getString("m_role", "買家");
        if ("代理人賣家".equals(role) || "個人賣家".equals(role) || "商家".equals(role)) {
            mTitleBar.setTitleText("預約管理");
        } else {
            mTitleBar.setTitleText("我的預約");
            mBooked.setText("預約中");
        }
        setTab(tabIndex);

        // Removing the sticky event stops it from being delivered again on the next onStart.
        EventBus.getDefault().removeStickyEvent(ReloadEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginBackEvent(LoginBackEvent event) {
        // Closes on a login-back event and clears it so that a later register does not receive it
        // again.
        finish();
        EventBus.getDefault().removeStickyEvent(LoginBackEvent.class);
    }
}
