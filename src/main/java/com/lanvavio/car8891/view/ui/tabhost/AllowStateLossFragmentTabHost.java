/*
 * Extends FragmentTabHost by remembering the FragmentManager passed to setup, so fragmentFindByTag
 * can look fragments up by tag later.
 */
package com.lanvavio.car8891.view.ui.tabhost;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;

/**
 * Tab host of the main screen; its tabs' fragments are tagged with the tab ids.
 */
public class AllowStateLossFragmentTabHost extends FragmentTabHost {
    private FragmentManager mFragmentManager;

    public AllowStateLossFragmentTabHost(Context context) {
        super(context);
    }

    public AllowStateLossFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        // Stored after super.setup; until setup runs, fragmentFindByTag returns null instead of
        // querying.
        mFragmentManager = manager;
    }

    public Fragment fragmentFindByTag(String tag) {
        // findFragmentByTag also gives null when no fragment has that tag.
        return mFragmentManager == null ? null : mFragmentManager.findFragmentByTag(tag);
    }
}
