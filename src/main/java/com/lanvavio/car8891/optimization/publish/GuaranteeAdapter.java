package com.lanvavio.car8891.optimization.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvavio.car8891.optimization.data.entity.IChoice;

import java.util.List;

/**
 * Multi-choice grid of the seller's guarantees; each cell shows the choice's display text.
 */
public class GuaranteeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<IChoice> mData;

    public GuaranteeAdapter(Context context, List<IChoice> list) {
        mInflater = LayoutInflater.from(context);
        mData = list;
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mData.get(position).getDisplay());
        return convertView;
    }
}
