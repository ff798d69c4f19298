/*
 * Builds a login screen with two swipeable pages, phone login first and account login second,
 * whose tabs show titles as custom text views. Both fragments report back to this activity through
 * its INextAction callback, and the account page also gets the INavigation callback. Subclasses
 * supply a text color, a button background and a clear-icon resource, which are pushed into both
 * fragments after they are created. The back arrow is routed into the same key handling as the
 * hardware back key.
 */
package com.lanvavio.car8891.loginlib;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class LoginActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, INavigation,INextAction {

  ViewPager viewPager;

  /**
   * Kept as fields so the styling at the end of onCreate can reach the same instances that the
   * pager shows.
   */
  LanvavioPhoneLoginFragment lanvavioPhoneLoginFragment;
  AccountLoginFragment accountLoginFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    viewPager = (ViewPager)findViewById(R.id.viewpager);
    viewPager.addOnPageChangeListener(this);
    TabLayout tabLayout = (TabLayout)findViewById(R.id.tabs);

    List<Fragment> fragments = new ArrayList<>();
    lanvavioPhoneLoginFragment = new LanvavioPhoneLoginFragment();
    lanvavioPhoneLoginFragment.setNextAction(this);
    fragments.add(lanvavioPhoneLoginFragment);
    accountLoginFragment = new AccountLoginFragment();
    accountLoginFragment.setNextAction(this);
    // Only the account page receives the navigation callback; the phone page gets just the
    // next-action callback.
    accountLoginFragment.setNavigation(this);
    fragments.add(accountLoginFragment);
    List<String> titles = new ArrayList<>();
    titles.add("便捷登入/註冊");
    titles.add("帳號登入");
    tabLayout.setupWithViewPager(viewPager);
    // The tabs are built from the adapter's page titles, so the getTabAt calls below must run
    // after the adapter is set or they find no tabs.
    viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), fragments, titles));
    TextView textView = (TextView) LayoutInflater.from(LoginActivity.this).inflate(R.layout.tab_text, tabLayout, false);
    textView.setTextColor(Color.parseColor("#FF1B1B1B"));
    // Page 0 is shown first, so its title starts at the selected size of 22 while the second tab
    // starts at 17.
    textView.setText("便捷登入/註冊");
    textView.setTextSize(22);
    tabLayout.getTabAt(0).setCustomView(textView);
    textView = (TextView)LayoutInflater.from(LoginActivity.this).inflate(R.layout.tab_text, tabLayout, false);
    textView.setTextColor(Color.parseColor("#FF1B1B1B"));
    textView.setText("帳號登入");
    textView.setTextSize(17);
    tabLayout.getTabAt(1).setCustomView(textView);
    // the selected tab gets the larger title
    tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        ((TextView) tab.getCustomView()).setTextSize(22);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        ((TextView) tab.getCustomView()).setTextSize(17);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sends the on-screen back arrow through onKeyDown, so any subclass override of back-key
        // handling also applies to it.
        onKeyDown(KeyEvent.KEYCODE_BACK,null);
      }
    });

    // Because 0 means "no override", a fully transparent color (int 0) cannot be requested.
    if(getTextColor()!=0){
      lanvavioPhoneLoginFragment.setPhoneTextColor(getTextColor());
      accountLoginFragment.setAccountColor(getTextColor());
      accountLoginFragment.setPwdColor(getTextColor());
    }
    if(getBtnBackgroundRes()!=0){
      lanvavioPhoneLoginFragment.setBtnBackground(getBtnBackgroundRes());
      accountLoginFragment.setBtnBackground(getBtnBackgroundRes());
    }
    if(getCleanRes()!=0){
      lanvavioPhoneLoginFragment.setCleanRes(getCleanRes());
      accountLoginFragment.setCleanRes(getCleanRes());
    }
  }

  /**
   * getItem hands back the pre-built instances instead of creating new ones; titles must hold at
   * least as many entries as fragments, index for index.
   */
  static class FragmentsAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentsAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
      super(fm);
      this.fragments = fragments;
      this.titles = titles;
    }

    @Override public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override public int getCount() {
      return fragments.size();
    }

    @Override public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }
  }

  /**
   * Returns 0 while the phone page is showing and 1 for the account page.
   */
  public int getCurrentPage(){
    return viewPager.getCurrentItem();
  }

  // a return value of 0 keeps the fragments' defaults
  protected abstract int getTextColor();
  protected abstract int getBtnBackgroundRes();
  protected abstract int getCleanRes();
}
