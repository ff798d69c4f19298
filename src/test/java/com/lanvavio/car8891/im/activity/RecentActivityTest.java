package com.lanvavio.car8891.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.im.fragment.SessionListFragment;
import com.lanvavio.car8891.im.help.YXinHelper;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.OnlineClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** Chat with IM type 1: the third-party IM SDK's recent chats open with no cloud to reach; when the SDK reports the
 *  account logged in on a desktop client, the bar above them says so. */
@RunWith(RobolectricTestRunner.class)
public class RecentActivityTest {
    @Test
    @SuppressWarnings("unchecked")
    public void recentChatsOpenWithTheSessionList() throws Exception {
        YXinHelper.registerUnMessage(RuntimeEnvironment.getApplication());
        RecentActivity recent = Robolectric.buildActivity(RecentActivity.class).setup().get();
        assertTrue(recent.getSupportFragmentManager().findFragmentById(R.id.messages_fragment) instanceof RecentContactsFragment);

        // The stand-in SDK has no other clients to report: hand the session list's observer what the SDK would.
        Field clients = SessionListFragment.class.getDeclaredField("clientsObserver");
        clients.setAccessible(true);
        OnlineClient desktop = () -> 4;
        ((Observer<List<OnlineClient>>) clients.get(recent.getSupportFragmentManager().findFragmentById(android.R.id.content))).onEvent(List.of(desktop));
        TextView label = recent.findViewById(R.id.multiport_desc_label);
        assertTrue(label.isShown());
        assertEquals("已登入：電腦版", label.getText().toString());
    }
}
