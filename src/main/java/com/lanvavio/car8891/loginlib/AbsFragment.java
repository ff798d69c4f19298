package com.lanvavio.car8891.loginlib;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/** Base of the log-in fragments: holds the host activity, takes clicks and names the screen for analytics. */
public abstract class AbsFragment extends Fragment implements View.OnClickListener {
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onClick(View view) {
    }

    public abstract void gaScreen();
}
