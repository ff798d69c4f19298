/*
 * Builds a header view from a layout resource id: R.layout.header_view_two yields a WebHeaderTwo
 * built from the context and callback manager, and any other id returns null, which callers must
 * handle.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.content.Context;
import android.view.View;

import com.lanvavio.car8891.R;
import com.facebook.CallbackManager;

public class WebHeaderFactory {

    public static View makeView(Context context, int viewType, CallbackManager callbackManager) {
        View view = null;
        switch (viewType) {
            case R.layout.header_view_two:
                view = new WebHeaderTwo(context, callbackManager);
                break;
            default:
        }
        return view;
    }
}
