package com.lanvavio.car8891.im.activity;

import static org.junit.Assert.assertTrue;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.im.help.YXinHelper;
import com.netease.nim.uikit.recent.RecentContactsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J14 with IM type 1: the third-party IM SDK's recent chats open with no cloud to reach. */
@RunWith(RobolectricTestRunner.class)
public class RecentActivityTest {
    @Test
    public void recentChatsOpenWithTheSessionList() {
        YXinHelper.registerUnMessage(RuntimeEnvironment.getApplication());
        RecentActivity recent = Robolectric.buildActivity(RecentActivity.class).setup().get();
        assertTrue(recent.getSupportFragmentManager().findFragmentById(R.id.messages_fragment) instanceof RecentContactsFragment);
    }
}
