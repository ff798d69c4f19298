/*
 * A small builder: createForView stores the view, visible records the wanted state, and play calls
 * show or hide when the view is a PiccoloLayout; for any other view play does nothing.
 */
package com.lm.piccolo;

import android.view.View;

import com.lm.piccolo.view.PiccoloLayout;

/** Turns the loading mask of a PiccoloLayout on or off: createForView(v).visible(true).play(). */
public class Piccolo {
    private final View mView;
    /**
     * Defaults to false, so play() without visible(true) hides the mask.
     */
    private boolean mVisible;

    private Piccolo(View view) {
        mView = view;
    }

    public static Piccolo createForView(View view) {
        return new Piccolo(view);
    }

    public Piccolo visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public void play() {
        if (mView instanceof PiccoloLayout) {
            if (mVisible) {
                ((PiccoloLayout) mView).show();
            } else {
                ((PiccoloLayout) mView).hide();
            }
        }
    }
}
