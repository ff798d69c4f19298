/*
 * Shows the buyer's bookings in three tabs, each backed by an FBInfoFragment created with 1, 2 or
 * 3. The activity is registered with EventBus only between onStart and onStop. A sticky
 * RefreshEvent refreshes the listed page positions and is then removed, so a refresh posted while
 * the screen was stopped is applied once when it returns.
 */
package com.lanvavio.car8891.optimization.festival;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ActManageBookingBinding;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FBBuyerManageActivity extends BaseActivity implements IRefreshable {
    public static String IDENTITY_VALUE = "IDENTITY_VALUE";

    private ActManageBookingBinding binding;
    private boolean isSeller;
    private InfoAdapter adapter;
    private static String[] TAB_LABELS = new String[]{"待到店", "已到店", "已取消"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.act_manage_booking);

        // Fixed to false in this class, so the bar always shows the buyer title.
        isSeller = false;
        binding.bar.setTitleText(isSeller ? "預約管理" : "我的預約");
        adapter = new InfoAdapter(getSupportFragmentManager());
        binding.pager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.pager);
    }

    @Override
    protected void trackScreen() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * index is a page position from 0 to 2 and is passed to the fragment stored at that position
     * in the adapter.
     */
    @Override
    public void refresh(int index) {
        adapter.frgs.get(index).refresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void forceRefresh(RefreshEvent event) {
        // A null indexes array refreshes nothing but still clears the sticky event.
        for (int i = 0; event.indexes != null && i < event.indexes.length; i++) {
            refresh(event.indexes[i]);
        }
        // Removing the sticky event stops it from being delivered again at the next register in
        // onStart.
        EventBus.getDefault().removeStickyEvent(event);
    }

    class InfoAdapter extends FragmentPagerAdapter {

        List<FBInfoFragment> frgs;

        public InfoAdapter(@NonNull FragmentManager fm) {
            super(fm);
            frgs = new ArrayList<>();
            frgs.add(new FBInfoFragment(1));
            frgs.add(new FBInfoFragment(2));
            frgs.add(new FBInfoFragment(3));
        }

        @Override
        public Fragment getItem(int position) {
            return frgs.get(position);
        }

        /**
         * FragmentPagerAdapter may hand back an existing fragment rather than the one from
         * getItem, for example after the activity is recreated. Storing the returned fragment
         * keeps frgs pointing at the attached pages, so refresh() reaches the fragment on screen.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            FBInfoFragment f = (FBInfoFragment) super.instantiateItem(container, position);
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
            // Titles are indexed by the same positions as frgs, so TAB_LABELS must stay the same
            // length as frgs.
            return TAB_LABELS[position];
        }
    }
}
