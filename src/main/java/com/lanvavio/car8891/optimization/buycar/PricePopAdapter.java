/*
 * Array adapter for price options that marks one row as selected with orange text and its own
 * background, while every other row gets black text and another background.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.R;

public class PricePopAdapter extends ArrayAdapter<String> {

    private Context mContext;
    /**
     * Starts at -1, which matches no position, so no row is selected at first.
     */
    private int mSelectedPosition = -1;

    public PricePopAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
        mContext = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView t = (TextView) v.findViewById(R.id.text);
        if (position == mSelectedPosition) {
            t.setTextColor(mContext.getResources().getColor(com.netease.nim.uikit.R.color.orange));
            t.setBackgroundResource(2131231357);
        } else {
            t.setTextColor(mContext.getResources().getColor(android.R.color.black));
            t.setBackgroundResource(2131231358);
        }
        return v;
    }
}
