/*
 * Seeds the notification table through NotificationDao, opens NotificationActivity, and checks
 * paging, a row click and the bar's layout. Two more tests show a HintDialog over that activity to
 * check its vertical order and its closing on an outside touch. Two helpers read a view's window
 * position and join the texts of a bar's TextViews.
 */
package com.lanvavio.car8891.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.view.ui.scrollview.HintDialog;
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

/** The inbox lists the stored push messages newest first, ten a page, and a row opens its link. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    @Test
    public void inboxPagesTenAtATimeAndARowOpensItsLink() {
        Class<? extends Activity> inbox = NotificationActivity.class;
        NotificationDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).notificationDao();
        // Clearing first means the counts below depend only on the twelve rows inserted here.
        dao.clear();
        for (int i = 1; i <= 12; i++) {
            GotNotification n = new GotNotification();
            n.title = "通知 " + i;
            // The ids run from 3001 to 3012. The last row inserted, 3012, is the one a
            // newest-first list shows first.
            n.uri = "tc://8891/auto/detail?id=" + (3000 + i);
            dao.insert(n);
        }
        Activity activity = Robolectric.buildActivity(inbox).setup().get();
        XRecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter counts one item besides the data rows. The first page holds ten rows, and
        // loadMore adds the remaining two.
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        list.loadMore();
        assertEquals(1 + 12, list.getAdapter().getItemCount());

        // Lets pending layout run so that view holders exist before
        // findViewHolderForAdapterPosition is called.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the first data row after the extra item at 0, so newest-first order makes
        // it notification 12.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("tc://8891/auto/detail?id=3012", shadowOf(activity).getNextStartedActivity().getDataString());

        // 返回, the title and 清空 make a bar above the list
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.back).getParent();
        // Joins the texts with the vertical relation, so one assertion checks both the word order
        // and that the bar ends at or above the list's top.
        assertEquals("返回 推播消息 清空 above", words(bar) + (bar.getBottom() <= list.getTop() ? " above" : " below"));
    }

    /** The exit question (HintDialog, as MainTabActivity asks it on Back) reads top to bottom: title, question, then 確定 / 取消. */
    @Test
    public void theExitQuestionComesBeforeItsButtons() {
        Activity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        HintDialog ask = new HintDialog(activity, null, "你確定退出8891嗎？");
        ask.show();
        shadowOf(Looper.getMainLooper()).idle();
        View question = ask.findViewById(R.id.contentText);
        // Compares window y positions: the title is above the question, and the question is above
        // both the confirm and the off button. The left-right order of the buttons is not checked.
        assertTrue(top(ask.findViewById(R.id.title)) < top(question) && top(question) < top(ask.findViewById(R.id.btn_comfirm)) && top(question) < top(ask.findViewById(R.id.off)));
    }

    /** The exit question goes away on a tap outside it, as on Back. */
    @Test
    public void theExitQuestionClosesOnATapOutsideIt() {
        Activity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        HintDialog ask = new HintDialog(activity, null, "你確定退出8891嗎？");
        ask.show();
        shadowOf(Looper.getMainLooper()).idle();
        // An ACTION_OUTSIDE event at negative coordinates lies beyond the dialog. The looper is
        // idled again so that a posted dismissal runs before isShowing is read.
        ask.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
    }

    /**
     * Gives the y of the view's top in its window, so views with different parents can be compared
     * on one axis.
     */
    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /**
     * Joins the text of each direct TextView child in child order, separated by single spaces.
     * Other children and nested views are skipped.
     */
    private static String words(ViewGroup g) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof TextView) s.append(s.length() > 0 ? " " : "").append(((TextView) g.getChildAt(i)).getText());
        }
        return s.toString();
    }
}
