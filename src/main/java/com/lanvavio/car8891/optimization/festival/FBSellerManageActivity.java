/*
 * Shows seller appointment management as three tabbed pages of FBSellerInfoFragment. Its adapter
 * keeps each page's live fragment instance so a tab can be refreshed by position. Refresh requests
 * arrive as sticky RefreshEvent posts while the activity is started; each listed position is
 * refreshed and the event is then cleared. The code button does nothing until show() is called
 * through QRCodeVisibility; after that a tap either opens QRFragment or shows a centered toast.
 */
package com.lanvavio.car8891.optimization.festival;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ActSellerManageBinding;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FBSellerManageActivity extends BaseActivity implements IRefreshable, QRCodeVisibility {
    /**
     * One title per page, indexed by the same position as frgs in InfoAdapter, so its length has
     * to match the three fragments built there.
     */
    private static String[] TAB_LABELS = new String[]{"待到店", "已到店", "已取消"};
    private ActSellerManageBinding binding;
    /**
     * Null means visibility is not known yet, and the click handler ignores taps until show() has
     * set it to true or false.
     */
    private Boolean showCode;
    private InfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.act_seller_manage);
        binding.bar.setTitleText("預約管理");
        adapter = new InfoAdapter(getSupportFragmentManager());
        binding.pager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.pager);
        final MySharedPreferenceWrapper pref = new MySharedPreferenceWrapper(this);
        binding.code.setOnClickListener(v -> {
            if (showCode == null) return;
            if (showCode) {
                QRFragment.show(this);
                // The analytics event is sent only when a member id is stored; its label joins
                // role and id with a hyphen.
                if (!TextUtils.isEmpty(pref.getMId())) {
                    GaTimeStat.gaEvent("21購車節-預約管理", "展示CODE", pref.getRole() + "-" + pref.getMId());
                }
            } else {
                Toast toast = Toast.makeText(this, "非活動商家無法使用！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    @Override
    protected void trackScreen() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because registration happens in onStart and the subscriber is sticky, a RefreshEvent
        // posted while the activity was stopped is delivered as soon as it starts again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void forceRefresh(RefreshEvent event) {
        // A null indexes array refreshes nothing; each position must be 0 to 2, because it indexes
        // frgs directly.
        for (int i = 0; event.indexes != null && i < event.indexes.length; i++) {
            refresh(event.indexes[i]);
        }
        // Removing the sticky event keeps it from being delivered again on the next onStart and
        // refreshing the same tabs a second time.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void refresh(int position) {
        // Goes through frgs rather than the fragment manager, so it relies on instantiateItem
        // having stored the instance that is actually on screen.
        adapter.frgs.get(position).refresh();
    }

    class InfoAdapter extends FragmentPagerAdapter {
        List<FBSellerInfoFragment> frgs;

        public InfoAdapter(@NonNull FragmentManager fm) {
            super(fm);
            frgs = new ArrayList<>();
            frgs.add(new FBSellerInfoFragment(1));
            frgs.add(new FBSellerInfoFragment(2));
            frgs.add(new FBSellerInfoFragment(3));
        }

        @Override
        public Fragment getItem(int position) {
            return frgs.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // After recreation the base adapter returns the fragment the FragmentManager restored,
            // not the one built in the constructor; storing it back keeps refresh() aimed at the
            // displayed page.
            FBSellerInfoFragment f = (FBSellerInfoFragment) super.instantiateItem(container, position);
            frgs.set(position, f);
            return f;
        }

        @Override
        public int getCount() {
            return frgs.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_LABELS[position];
        }
    }

    @Override
    public void show(boolean isShow) {
        showCode = isShow;
    }

}
