package com.lanvavio.car8891.optimization.video;

import static com.lanvavio.car8891.optimization.TabScreens.find;
import static com.lanvavio.car8891.optimization.TabScreens.nextLink;
import static com.lanvavio.car8891.optimization.TabScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The video channel from the stand-in server; brands and "more" open the buy tab in video mode, a video its page; the cards show their title and price.
 *  The card and the "more" row after the first page take a finger's tap (the card's player, VideoActivity's, covers none of it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoChannelFragmentTest extends Stand.PerClass {
    @Test
    public void channelFromTheServerAndItsTaps() throws Exception {
        AppCompatActivity a = TabScreens.host(new VideoChannelFragment());
        View v = TabScreens.view(a);
        ViewGroup brands = v.findViewById(R.id.brand);
        assertTrue(Stand.until(() -> brands.getChildCount() == 10 && loaded(v)));

        brands.getChildAt(0).performClick();
        assertEquals("tc://8891/go/main?tab=buy_car&video=1&bid=46&brand=Toyota", nextLink(a));
        brands.getChildAt(9).performClick();
        assertEquals("tc://8891/go/main?tab=buy_car&video=1", nextLink(a));
        View card = find(v, c -> c.getId() == R.id.expose && c.findViewById(R.id.scan) != null);
        assertTrue(seen(card, card.findViewById(R.id.title)) && seen(card, card.findViewById(R.id.price)));
        RecyclerView grid = (RecyclerView) card.getParent();
        assertTrue(Stand.until(() -> grid.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)); // a touch on a moving grid only stops it
        tap(card.findViewById(R.id.video));
        assertTrue(nextLink(a).startsWith("tc://8891/video/landPage?item_id="));
        RecyclerView.Adapter<?> cards = ((ConcatAdapter) grid.getAdapter()).getAdapters().get(0);
        View more = Stand.row(grid, cards.getItemCount() - 1);
        assertEquals("查看更多影片", ((TextView) find(more, c -> c instanceof TextView)).getText().toString());
        tap(more);
        assertEquals("tc://8891/go/main?tab=buy_car&video=1", nextLink(a));
    }

    /** On Wi-Fi, when the grid stops scrolling, the first whole card plays and hides its time and host mark (a phone's height, where a card fits whole). */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void onWifiTheFirstWholeCardPlaysWhenTheGridStops() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppCompatActivity a = TabScreens.host(new VideoChannelFragment());
        View v = TabScreens.view(a);
        assertTrue(Stand.until(() -> loaded(v)));
        VideoRecyclerView grid = (VideoRecyclerView) find(v, c -> c instanceof VideoRecyclerView && c.isShown());
        grid.smoothScrollBy(0, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View card = find(grid, c -> c.getId() == R.id.expose && c.findViewById(R.id.time).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, card.findViewById(R.id.hostMark).getVisibility());
    }

    /** Both pages are in and the first shows its cards: the discount page, when it comes, rebinds the first page's grid with new cards. */
    public static boolean loaded(View v) {
        return ((ViewPager2) v.findViewById(R.id.pager)).getAdapter().getItemCount() == 2 && find(v, c -> c.getId() == R.id.scan) != null;
    }

    /** The card as drawn shows the part's text: its area holds more than one colour (not covered by the player). */
    private static boolean seen(View card, View part) {
        Bitmap shot = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(shot));
        Rect r = new Rect(0, 0, part.getWidth(), part.getHeight());
        ((ViewGroup) card).offsetDescendantRectToMyCoords(part, r);
        Set<Integer> colours = new HashSet<>();
        for (int x = r.left; x < r.right; x++) for (int y = r.top; y < r.bottom; y++) colours.add(shot.getPixel(x, y));
        return ((TextView) part).length() > 0 && colours.size() > 1;
    }
}
