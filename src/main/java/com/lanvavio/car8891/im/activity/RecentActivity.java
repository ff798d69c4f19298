/*
 * Hosts a SessionListFragment that fills the whole content area.
 */
package com.lanvavio.car8891.im.activity;

import android.os.Bundle;

import com.lanvavio.car8891.im.fragment.SessionListFragment;
import com.netease.nim.uikit.common.activity.TActionBarActivity;

/** Recent chats of the third-party IM SDK (IM type 1). */
public class RecentActivity extends TActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SessionListFragment()).commitNow();
        }
    }
}
