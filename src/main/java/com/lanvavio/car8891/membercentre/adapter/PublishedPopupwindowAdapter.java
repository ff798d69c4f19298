/*
 * Shows pop-up options as single-line text and records which positions are checked in a
 * SparseBooleanArray. Checked rows are drawn as activated.
 */
package com.lanvavio.car8891.membercentre.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvavio.car8891.view.ui.compare.AbsListAdapter;

import java.util.List;

/** Options of a publish-form pop-up; a "value_label" entry shows its label and checks are kept by position. */
public class PublishedPopupwindowAdapter extends AbsListAdapter<String> {
    /**
     * Checks are keyed by position, not by item, so they stay on the right rows only while the
     * list order is unchanged.
     */
    private final SparseBooleanArray mChecked = new SparseBooleanArray();

    public PublishedPopupwindowAdapter(Context context, List<String> list) {
        super(context, list);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        String item = mList.get(position);
        ((TextView) convertView).setText(item.substring(item.indexOf('_') + 1));
        // Positions that were never set read as false.
        convertView.setActivated(mChecked.get(position, false));
        return convertView;
    }
}
