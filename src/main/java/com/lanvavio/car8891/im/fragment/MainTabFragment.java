package com.lanvavio.car8891.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvavio.car8891.im.model.MainTab;
import com.netease.nim.uikit.common.fragment.TFragment;

/** A tab of the IM screens: shows its tab's layout and sets itself up the first time it is current. */
public abstract class MainTabFragment extends TFragment {
    private boolean loaded;

    protected abstract void onInit();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MainTab.fromTabIndex(getContainerId()).layoutId, container, false);
    }

    public void onCurrent() {
        if (!loaded && getView() != null) {
            loaded = true;
            onInit();
        }
    }
}
