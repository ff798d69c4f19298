/*
 * Adapts Android's click callback to a shared Listener. Each instance stores a source id and
 * forwards every click, together with the view, to _internalCallbackOnClick, so one listener can
 * tell many sources apart.
 */
package com.lanvavio.car8891.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        mListener._internalCallbackOnClick(mSourceId , view);
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg0);
    }
}
