/*
 * Exercises the topic list and detail screens on rows written straight into the pushTopic table of
 * TopicSQLHelper's database. Each test resets the helper singleton, inserts topics, opens
 * TopicListActivity and waits with Stand.until for its adapter to show them. Two tests drive the
 * list's worker thread, found among Robolectric's loopers by its name topic_crud_thread, to choose
 * when deletes run compared with the main looper. Views are found by numeric resource ids.
 */
package com.lanvavio.car8891.membercenter.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lanvavio.car8891.membercenter.topic.detail.view.TopicDetailActivity;
import com.lanvavio.car8891.membercenter.topic.list.model.TopicSQLHelper;
import com.lanvavio.car8891.membercenter.topic.list.view.TopicListActivity;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.MemberStandIn;
import com.lanvavio.car8891.widgets.webview.CustomWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TopicsJobTest {

    /**
     * Uses whatever helper getInstance currently returns, so it follows the reset done in each
     * test.
     */
    private static SQLiteDatabase db() {
        return TopicSQLHelper.getInstance(RuntimeEnvironment.getApplication()).getSQLHelper().getWritableDatabase();
    }

    /** Stores an unread topic pushed now, whose page is m.carsite.example/topic?id=ID. */
    private static void pushTopic(String id, String title, String summary) {
        // Inserted unread (readed 0), with type 0 and the current time.
        ContentValues values = new ContentValues();
        values.put("entryid", id);
        values.put("title", title);
        values.put("summary", summary);
        values.put("cover", "");
        values.put("detaillink", "https://m.carsite.example/topic?id=" + id);
        values.put("type", 0);
        values.put("readed", 0);
        values.put("time", System.currentTimeMillis());
        db().insert("pushTopic", null, values);
    }

    @Test
    public void aPushedTopicIsListedThenReadInItsPage() throws Exception {
        MemberStandIn.prepare(RuntimeEnvironment.getApplication());
        // Cleared so getInstance builds a new helper for this test instead of reusing one from an
        // earlier test.
        TopicSQLHelper.sInstance = null;
        pushTopic("t1", "春季購車指南", "五款熱門休旅車");

        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        ListView rows = list.findViewById(2131363052);
        assertTrue(Stand.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));
        // Tapping the row must start the detail with the topic id and readed false.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("t1", detail.getStringExtra("id"));
        // The default is true, so a missing extra fails the check.
        assertFalse(detail.getBooleanExtra("readed", true));

        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, detail).setup().get();
        CustomWebView web = page.findViewById(2131364453);
        // The page must load the topic's detail link with a did parameter appended.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://m.carsite.example/topic?id=t1&did="));
        // Opening the page must mark the topic read in the table.
        try (Cursor c = db().query("pushTopic", new String[]{"readed"}, "entryid = ?", new String[]{"t1"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
    }

    /** A topic deleted while the list shows: until the screen hears of it, a tap on a row still opens the topic that row shows. */
    @Test
    public void aRowTappedWhileAnotherIsDeletedOpensItsOwnTopic() throws Exception {
        TopicListActivity list = listTwoTopics();
        ListView rows = list.findViewById(2131363052);
        // Taps the delete control in row 0, which shows t1.
        rows.getAdapter().getView(0, null, rows).findViewById(2131362407).performClick();
        // the delete is done on the model's own thread; the screen has not yet been told
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Only the worker looper runs, so t1 is deleted in the database while the main-looper
            // messages that report it stay queued.
            if ("topic_crud_thread".equals(looper.getThread().getName())) {
                shadowOf(looper).idle();
            }
        }
        // The adapter has not been refreshed, so row 1 still shows t2 and the tap must open t2.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals("t2", shadowOf(list).getNextStartedActivity().getStringExtra("id"));
        // Once the main looper runs, the list must shrink to t2 alone.
        assertTrue(Stand.until(() -> rows.getAdapter().getCount() == 1));
        assertEquals("t2", ((java.util.Map<?, ?>) rows.getAdapter().getItem(0)).get("id"));
    }

    /** Two quick taps on one row's delete, the second before the first delete has reached the screen: only that topic goes. */
    @Test
    public void twoQuickTapsOnOneRowsDeleteDeleteOnlyThatTopic() throws Exception {
        TopicListActivity list = listTwoTopics();
        ListView rows = list.findViewById(2131363052);
        // the model's thread is held, so each request runs when the test lets it (a slow disk)
        ShadowLooper model = null;
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("topic_crud_thread".equals(looper.getThread().getName())) {
                model = shadowOf(looper);
            }
        }
        // Paused, so each posted request waits until the test idles this looper.
        model.pause();
        // The same row view is used for both taps.
        View delete = rows.getAdapter().getView(0, null, rows).findViewById(2131362407);
        delete.performClick();
        // The first delete is done on the worker; its result still waits on the main looper.
        model.idle();
        delete.performClick();
        // Delivers the first result, runs the second request, then delivers its result.
        shadowOf(Looper.getMainLooper()).idle();
        model.idle();
        shadowOf(Looper.getMainLooper()).idle();
        model.unPause();
        // One row and one table entry, t2, must remain, so the second tap did not delete the topic
        // shifted into row 0.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("t2", ((java.util.Map<?, ?>) rows.getAdapter().getItem(0)).get("id"));
        try (Cursor c = db().query("pushTopic", new String[]{"entryid"}, null, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("t2", c.getString(0));
            assertFalse(c.moveToNext());
        }
    }

    /** The topic list opened a second time starts no second worker thread beside the first visit's. */
    @Test
    public void aSecondVisitToTheListStartsNoNewWorkerThread() throws Exception {
        // The first visit's activity is finished but not destroyed before the threads are counted.
        listTwoTopics().finish();
        // Counts every live thread with the worker's name in the whole process.
        long before = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("topic_crud_thread")).count();
        // A full second visit must leave that count unchanged.
        Robolectric.buildActivity(TopicListActivity.class).setup().pause().stop().destroy();
        assertEquals(before, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("topic_crud_thread")).count());
    }

    /** Topics t1 and t2 pushed, and the topic list opened on both. */
    private static TopicListActivity listTwoTopics() throws Exception {
        // Same setup as the first test, with two topics and the list shown on both.
        MemberStandIn.prepare(RuntimeEnvironment.getApplication());
        TopicSQLHelper.sInstance = null;
        pushTopic("t1", "春季購車指南", "");
        pushTopic("t2", "夏季保養須知", "");
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        ListView rows = list.findViewById(2131363052);
        assertTrue(Stand.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2));
        return list;
    }
}
