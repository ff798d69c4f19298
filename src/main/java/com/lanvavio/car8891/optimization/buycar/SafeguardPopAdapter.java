/*
 * Backs a popup list of strings with two-stage selection: taps change a pending state, which a
 * confirm step commits or a reset step rolls back. Each row's nowState and initialState are tested
 * only by bit 0x0001 (1 is on, -2 is off), and isClean only by bit 0x0002 (2 is confirmed, -3 is
 * changed but unconfirmed). getView paints rows orange when nowState is on, setStatus toggles it
 * and marks the row unconfirmed, confirmStatus copies nowState into initialState, and
 * resetStatus() restores it.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;
import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class SafeguardPopAdapter extends ArrayAdapter<String> {
    private ItemState[] mStatus;
    private Context mContext;

    public SafeguardPopAdapter(Context context, int resource, int textViewResourceId, String[] status) {
        super(context, resource, textViewResourceId, status);
        mContext = context;
        // One ItemState per string, so every position-taking method expects an index within the
        // array passed in.
        mStatus = new ItemState[status.length];
        for (int i = 0; i < mStatus.length; i++) {
            mStatus[i] = new ItemState(-2, -2, 2);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // R is android.support.design.R by import, so the app's own drawables below are written
        // fully qualified.
        TextView mText = (TextView) view.findViewById(R.id.text);
        if ((mStatus[position].nowState & 0x0001) != 0) {
            mText.setTextColor(mContext.getResources().getColor(com.netease.nim.uikit.R.color.orange));
            mText.setBackgroundResource(com.lanvavio.car8891.R.drawable.bg_orange_rectangle);
        } else {
            mText.setTextColor(mContext.getResources().getColor(android.R.color.black));
            mText.setBackgroundResource(com.lanvavio.car8891.R.drawable.bg_rectangle);
        }
        return view;
    }

    public int[] getStatus() {
        int[] status = new int[mStatus.length];
        for (int i = 0; i < status.length; i++) {
            // A row reports 1 only when it is on and confirmed; one toggled on but not yet
            // confirmed (isClean -3, bit 0x0002 clear) reports 0.
            if (((mStatus[i].nowState & 0x0001) != 0) && ((mStatus[i].isClean & 0x0002) != 0)) {
                status[i] = 1;
            } else {
                status[i] = 0;
            }
        }
        return status;
    }

    public void setStatus(int position) {
        if ((mStatus[position].nowState & 0x0001) != 0) {
            mStatus[position].nowState = -2;
            mStatus[position].isClean = -3;
        } else {
            mStatus[position].nowState = 1;
            mStatus[position].isClean = -3;
        }
    }

    /**
     * Clears one row completely, committed initialState included, unlike the no-argument overload,
     * which only rolls back unconfirmed rows.
     */
    public void resetStatus(int position) {
        mStatus[position].initialState = -2;
        mStatus[position].nowState = -2;
        mStatus[position].isClean = 2;
    }

    public void resetStatus() {
        for (int i = 0; i < mStatus.length; i++) {
            // Rows with isClean 2 are skipped because each mutator that sets 2 also makes nowState
            // equal initialState, so there is nothing to roll back.
            if ((mStatus[i].isClean & 0x0002) == 0) {
                mStatus[i].nowState = mStatus[i].initialState;
                mStatus[i].isClean = 2;
            }
        }
    }

    public void confirmStatus() {
        for (int i = 0; i < mStatus.length; i++) {
            if ((mStatus[i].isClean & 0x0002) == 0) {
                mStatus[i].initialState = mStatus[i].nowState;
                mStatus[i].isClean = 2;
            }
        }
    }

    /**
     * Counts pending selections, unconfirmed toggles included, unlike getStatus.
     */
    public int getSelectedNum() {
        int count = 0;
        for (int i = 0; i < mStatus.length; i++) {
            if ((mStatus[i].nowState & 0x0001) != 0) {
                count++;
            }
        }
        return count;
    }

    public boolean getNowState(int position) {
        return (mStatus[position].nowState & 0x0001) != 0;
    }

    static class ItemState {
        int initialState;
        int nowState;
        int isClean;//2：已确认；-3：点击了但未确认

        public ItemState(int initialState, int nowState, int isClean) {
            this.initialState = initialState;
            this.nowState = nowState;
            this.isClean = isClean;
        }
    }
}
