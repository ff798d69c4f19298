package com.lanvavio.car8891.optimization;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanvavio.car8891.optimization.data.entity.CarEntity;
import com.lanvavio.car8891.optimization.home.IChangeTabListener;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;


/** Hosts a tab fragment the way MainTabActivity does (an AppCompat activity), against the stand-in server. */
public final class TabScreens {
    /** Stands where MainTabActivity stands: it switches tabs for the fragment. */
    public static class Host extends AppCompatActivity implements IChangeTabListener {
        public final List<String> tabs = new ArrayList<>();

        @Override
        public void changeToBuy() {
            tabs.add("buy");
        }

        @Override
        public void changeToSell() {
            tabs.add("sell");
        }
    }

    public static AppCompatActivity host(Fragment f) {
        AppCompatActivity a = Robolectric.buildActivity(Host.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f, "tab").commitNow();
        return a;
    }

    /** A 買車 list's condition chips (by their text view's id), then the ids of the cars its list holds, in order of id. */
    public static String chipsAndCars(View buy, int list, int chipText) {
        List<String> chips = new ArrayList<>(), cars = new ArrayList<>();
        find(buy, c -> {
            if (c.getId() == chipText && c instanceof TextView) chips.add(((TextView) c).getText().toString());
            return false;
        });
        ListView rows = ((PullToRefreshListView) buy.findViewById(list)).getRefreshableView();
        for (int i = 0; i < rows.getCount(); i++) if (rows.getItemAtPosition(i) instanceof CarEntity) cars.add(((CarEntity) rows.getItemAtPosition(i)).getId());
        cars.sort(null);
        return String.join(" ", chips) + " | " + String.join(" ", cars);
    }

    public static View view(AppCompatActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag("tab").requireView();
    }

    public static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), p);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Whether the view, drawn alone, covers its top-left corner: a dialog's body over a transparent window hides what lies behind. */
    public static boolean opaque(View v) {
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        return Color.alpha(shot.getPixel(1, 1)) == 255;
    }

    /** The parts as laid out in row: each has a size and none overlaps another. */
    public static boolean apart(ViewGroup row, View... parts) {
        List<Rect> seen = new ArrayList<>();
        for (View part : parts) {
            Rect r = new Rect(0, 0, part.getWidth(), part.getHeight());
            row.offsetDescendantRectToMyCoords(part, r);
            if (r.isEmpty() || seen.stream().anyMatch(s -> Rect.intersects(s, r))) return false;
            seen.add(r);
        }
        return true;
    }

    /** Scrolled into the window, a finger's tap on the middle of the view through the window's touch dispatch: a view of no size or one covered by another gets none. */
    public static void tap(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A field typed as a finger and the keyboard do: a touch on it, then the text committed over what it held. */
    public static void type(EditText field, String text) {
        tap(field);
        assertTrue(field.hasFocus());
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        keyboard.setSelection(0, field.length());
        keyboard.commitText(text, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WCAG's contrast ratio (1 to 21) of ink, laid over the paper as its alpha says, against the paper. */
    public static double contrast(int ink, int paper) {
        double a = Color.alpha(ink) / 255.0, on = 0, off = 0, w[] = {0.2126, 0.7152, 0.0722};
        for (int i = 0, shift = 16; i < 3; i++, shift -= 8) {
            double p = (paper >> shift & 0xff) / 255.0, t = a * (ink >> shift & 0xff) / 255.0 + (1 - a) * p;
            on += w[i] * linear(t);
            off += w[i] * linear(p);
        }
        return (Math.max(on, off) + 0.05) / (Math.min(on, off) + 0.05);
    }

    private static double linear(double v) {
        return v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
    }

    public static String nextLink(AppCompatActivity a) {
        return shadowOf(a).getNextStartedActivity().getDataString();
    }
}
