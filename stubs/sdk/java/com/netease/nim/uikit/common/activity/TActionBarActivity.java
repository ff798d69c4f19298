// Stand-in for NetEase IM UIKit's TActionBarActivity: an AppCompatActivity that adds TFragments to their containers.
package com.netease.nim.uikit.common.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.common.fragment.TFragment;

public class TActionBarActivity extends AppCompatActivity {
    public TFragment addFragment(TFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(fragment.getContainerId(), fragment)
                .commitAllowingStateLoss();
        return fragment;
    }
}
