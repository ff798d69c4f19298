/*
 * Checks that the screens reached from the launcher show no text that merely names a view's id,
 * and that one video list ends in a working link. The first test selects each tab in turn,
 * settles, and scans the whole decor view, then scans MoreActivity, expecting no hits. The second
 * selects the third tab and waits for its fragment's view and a two-child strip under R.id.tabs.
 * It taps the second child, scrolls the shown VideoRecyclerView to its end, and checks the data of
 * the activity that the final row's tap starts.
 */
package com.lanvavio.car8891.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.MoreActivity;
import com.lanvavio.car8891.optimization.video.VideoRecyclerView;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The screens from the launcher show no label made from a view's id ("Text", "Label", "Back btn", ...), and a row that leads on says where. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class WordsTest extends Stand.PerClass {

    @Test
    public void everyTabAndTheSettingsShowNoIdMadeWord() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class, Launch.fromLauncher()).setup().get();
        TabHost host = main.findViewById(android.R.id.tabhost);
        List<String> found = new ArrayList<>();
        for (int i = 0; i < host.getTabWidget().getTabCount(); i++) {
            host.setCurrentTab(i);
            Stand.settle();
            // The whole decor view is scanned for every tab. A hit in views that all tabs share,
            // such as the tab widget, would therefore be listed once per tab.
            idMade(main.getWindow().getDecorView(), found);
        }
        idMade(Robolectric.buildActivity(MoreActivity.class).setup().get().getWindow().getDecorView(), found);
        // Comparing with an empty list makes a failure print every text found.
        assertEquals(new ArrayList<String>(), found);
    }

    /** The video channel's price-cut list ends in a row that says where it leads, and a touch on it opens the buy tab. */
    @Test
    public void theVideoPriceCutListEndsInARowToTheBuyTab() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainTabActivity.class, Launch.fromLauncher()).setup().get();
        TabHost host = main.findViewById(android.R.id.tabhost);
        host.setCurrentTab(2);
        // Fragments are looked up by the current tab's tag. Until that fragment exists and has a
        // view, the supplier gives null and the wait goes on.
        View channel = Launch.until(() -> main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()) == null ? null
                : main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).getView());
        ViewGroup lists = Launch.until(() -> {
            ViewGroup strip = (ViewGroup) ((ViewGroup) channel.findViewById(R.id.tabs)).getChildAt(0);
            // Only a strip with exactly two children is accepted, so the tap below always has a
            // second child to hit.
            return strip != null && strip.getChildCount() == 2 ? strip : null;
        });
        TabScreens.tap(lists.getChildAt(1));
        VideoRecyclerView cuts = Launch.until(() -> (VideoRecyclerView) TabScreens.find(channel, v -> v instanceof VideoRecyclerView && v.isShown()));
        // Scrolling to the last adapter position brings the final row into view, so the search
        // below can find it shown.
        cuts.scrollToPosition(cuts.getAdapter().getItemCount() - 1);
        View more = Launch.until(() -> TabScreens.find(cuts, v -> v instanceof TextView && v.isShown() && "查看更多降價車".contentEquals(((TextView) v).getText())));
        TabScreens.tap(more);
        assertEquals("tc://8891/go/main?tab=buy_car", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** Shown texts that are "Text"/"Label" or the id of their view or of a view around it, turned into words. */
    private static void idMade(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            String text = ((TextView) v).getText().toString();
            // Only ASCII letters and digits are kept, lowercased: "Back btn" becomes "backbtn".
            String key = text.replaceAll("[^A-Za-z0-9]", "").toLowerCase();
            boolean made = text.matches("(Text|Label)\\d*");
            // Climbs from the text's view through each View parent, stopping at the first match or
            // at the root. An empty key, as for text with no ASCII letters or digits, skips the
            // climb entirely.
            for (View a = v; !made && a != null && !key.isEmpty(); a = a.getParent() instanceof View ? (View) a.getParent() : null) {
                // The top-byte check keeps to resource ids, since generated view ids stay below
                // 0x01000000. The entry name is compared with underscores removed and lowercased,
                // so an id back_btn matches the key backbtn.
                made = a.getId() != View.NO_ID && (a.getId() >>> 24) != 0 && a.getResources().getResourceEntryName(a.getId()).replace("_", "").toLowerCase().equals(key);
            }
            if (made) out.add(text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) idMade(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
