package com.lanvavio.car8891.optimization.video;

import static com.lanvavio.car8891.optimization.TabScreens.find;
import static com.lanvavio.car8891.optimization.TabScreens.nextLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10: the video channel from the stand-in server; brands and "more" open the buy tab in video mode, a video its page. */
@RunWith(RobolectricTestRunner.class)
public class VideoChannelFragmentTest extends Stand.PerClass {
    @Test
    public void channelFromTheServerAndItsTaps() throws Exception {
        AppCompatActivity a = TabScreens.host(new VideoChannelFragment());
        View v = TabScreens.view(a);
        ViewGroup brands = v.findViewById(R.id.brand);
        assertTrue(Stand.until(() -> brands.getChildCount() == 10 && find(v, c -> c.getId() == R.id.scan) != null));

        brands.getChildAt(0).performClick();
        assertEquals("tc://8891/go/main?tab=buy_car&video=1&bid=46&brand=Toyota", nextLink(a));
        brands.getChildAt(9).performClick();
        assertEquals("tc://8891/go/main?tab=buy_car&video=1", nextLink(a));
        find(v, c -> c.getId() == R.id.expose && c.findViewById(R.id.scan) != null).performClick();
        assertTrue(nextLink(a).startsWith("tc://8891/video/landPage?item_id="));
    }
}
