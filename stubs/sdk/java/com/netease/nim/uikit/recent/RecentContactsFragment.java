// Stand-in for NetEase IM UIKit's RecentContactsFragment: shows an empty list and reports it loaded.
package com.netease.nim.uikit.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.nim.uikit.common.fragment.TFragment;

public class RecentContactsFragment extends TFragment {
    private RecentContactsCallback callback;

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    /**
     * Unlike the UIKit fragment, which lists recent contacts from the SDK, this stub always shows
     * an empty list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ListView(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (callback != null) {
            callback.onRecentContactsLoaded();
        }
    }
}
