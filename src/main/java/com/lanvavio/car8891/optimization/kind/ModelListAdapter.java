package com.lanvavio.car8891.optimization.kind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvavio.car8891.optimization.data.entity.ModelEntity2;

import java.util.List;

/**
 * Single-choice list of the models of one year page.
 */
public class ModelListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ModelEntity2> mData;

    public ModelListAdapter(Context context, List<ModelEntity2> list) {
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
            convertView = mInflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mData.get(position).getName());
        return convertView;
    }
}
