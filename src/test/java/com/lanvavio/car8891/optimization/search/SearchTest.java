/*
 * Robolectric tests of SearchActivity: open builds the screen and waits for its six hot keywords,
 * and search types a keyword, clicks search and returns the result intent the screen set. One test
 * checks that the returned choice carries the keyword and that a second screen lists it in its
 * history until cleared; the other checks that a debug keyword starts DebugActivity and sets no
 * result.
 */
package com.lanvavio.car8891.optimization.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.detail.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends Stand.PerClass {
    static Activity open() throws InterruptedException {
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = search.findViewById(R.id.activity_search_layout_keywords);
        // Hot keywords fill in later, so the count is checked only after at least one child shows.
        Stand.until(() -> hot.getChildCount() > 0);
        assertEquals(6, hot.getChildCount());
        return search;
    }

    static Intent search(Activity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.app_search_edit_text)).setText(keyword);
        activity.findViewById(R.id.app_search_text_view_search).performClick();
        // getResultIntent gives what the activity passed to setResult, or null when it set none.
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void hotKeywordsShowAndAKeywordIsReturnedAndRemembered() throws Exception {
        Activity first = open();
        Intent result = search(first, "RAV4");
        assertTrue(first.isFinishing());
        IChoice choice = result.getParcelableExtra("RESULT_KEYWORD");
        assertEquals("key=RAV4", choice.getParamsUrl());

        // A new SearchActivity shows the keyword from the first screen, so history outlives the
        // screen that stored it.
        Activity again = open();
        ViewGroup history = again.findViewById(R.id.activity_search_layout_histories);
        assertEquals(1, history.getChildCount());
        again.findViewById(R.id.app_search_text_view_clear).performClick();
        assertEquals(0, history.getChildCount());
    }

    @Test
    public void theDebugKeywordOpensTheDebugScreenInsteadOfSearching() throws Exception {
        Activity activity = open();
        // The debug keyword sets no result intent.
        assertEquals(null, search(activity, "%%%opendebug%%%"));
        assertEquals("com.lanvavio.car8891.optimization.debug.DebugActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
