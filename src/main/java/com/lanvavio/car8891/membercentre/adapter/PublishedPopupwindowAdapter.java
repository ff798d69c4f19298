package com.lanvavio.car8891.membercentre.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Options of a publish-form pop-up; a "value_label" entry shows its label and checks are kept by position. */
public class PublishedPopupwindowAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mList;
    private final SparseBooleanArray mChecked = new SparseBooleanArray();

    public PublishedPopupwindowAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public List<String> getList() {
        return mList;
    }

    public SparseBooleanArray getCheckedItemPositions() {
        return mChecked;
    }

    public void updateState(int position, boolean checked) {
        mChecked.put(position, checked);
        notifyDataSetChanged();
    }

    public void clearCheckedItemPositions() {
        mChecked.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        String item = mList.get(position);
        ((TextView) convertView).setText(item.substring(item.indexOf('_') + 1));
        convertView.setActivated(mChecked.get(position, false));
        return convertView;
    }
}
