package com.lanvavio.car8891.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.MoreActivity;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The screens from the launcher show no label made from a view's id ("Text", "Label", "Back btn", ...). */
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
            idMade(main.getWindow().getDecorView(), found);
        }
        idMade(Robolectric.buildActivity(MoreActivity.class).setup().get().getWindow().getDecorView(), found);
        assertEquals(new ArrayList<String>(), found);
    }

    /** Shown texts that are "Text"/"Label" or the id of their view or of a view around it, turned into words. */
    private static void idMade(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            String text = ((TextView) v).getText().toString();
            String key = text.replaceAll("[^A-Za-z0-9]", "").toLowerCase();
            boolean made = text.matches("(Text|Label)\\d*");
            for (View a = v; !made && a != null && !key.isEmpty(); a = a.getParent() instanceof View ? (View) a.getParent() : null) {
                made = a.getId() != View.NO_ID && (a.getId() >>> 24) != 0 && a.getResources().getResourceEntryName(a.getId()).replace("_", "").toLowerCase().equals(key);
            }
            if (made) out.add(text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) idMade(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
