package com.lanvavio.car8891.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.subscribe.AppDatabase;
import com.lanvavio.car8891.optimization.subscribe.GotNotification;
import com.lanvavio.car8891.optimization.subscribe.NotificationDao;
import com.lanvavio.car8891.optimization.subscribe.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J25: the inbox lists the stored push messages newest first, ten a page, and a row opens its link. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    @Test
    public void inboxPagesTenAtATimeAndARowOpensItsLink() {
        Class<? extends Activity> inbox = NotificationActivity.class;
        NotificationDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).notificationDao();
        dao.clear();
        for (int i = 1; i <= 12; i++) {
            GotNotification n = new GotNotification();
            n.title = "通知 " + i;
            n.uri = "tc://8891/auto/detail?id=" + (3000 + i);
            dao.insert(n);
        }
        Activity activity = Robolectric.buildActivity(inbox).setup().get();
        XRecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        list.loadMore();
        assertEquals(1 + 12, list.getAdapter().getItemCount());

        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("tc://8891/auto/detail?id=3012", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
