/*
 * Array adapter for a list of order options that marks one row as selected; the caller stores the
 * index, and it takes effect when rows are next built.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class OrderPopAdapter extends ArrayAdapter<String> {

    private Context mContext;
    /**
     * -1 never equals a row position, so no row is highlighted until a position is set.
     */
    private int mSelectedPosition = -1;

    public OrderPopAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
        mContext = context;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView t = (TextView) v.findViewById(2131364173);
        if (position == mSelectedPosition) {
            // selected row shows a trailing check icon
            t.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231533, 0);
            t.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            t.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            t.setTextColor(mContext.getResources().getColor(android.R.color.black));
        }
        return v;
    }
}
