/*
 * Binds each map in the list to one row. For each key and view-id pair, getView looks up the map
 * value and offers it to the ViewBinder, and otherwise sets it as text on a TextView.
 */
package com.lanvavio.car8891.membercenter.topic.list.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/** SimpleAdapter-like list of maps whose binder is also told the row's position. */
public class TopicListAdapter extends BaseAdapter {

    public interface ViewBinder {
        boolean setViewValue(View view, Object data, int position, String textRepresentation);
    }

    private final LayoutInflater mInflater;
    private final List<? extends Map<String, ?>> mData;
    private final int mResource;
    private final String[] mFrom;
    private final int[] mTo;
    private ViewBinder mViewBinder;

    public TopicListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mResource = resource;
        mFrom = from;
        mTo = to;
    }

    public void setViewBinder(ViewBinder viewBinder) {
        mViewBinder = viewBinder;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so every bound view is set again below.
        View view = convertView == null ? mInflater.inflate(mResource, parent, false) : convertView;
        Map<String, ?> row = mData.get(position);
        // Pairs run up to the shorter of from and to, so extra entries are ignored; ids missing
        // from the layout are skipped.
        for (int i = 0; i < mTo.length && i < mFrom.length; i++) {
            View v = view.findViewById(mTo[i]);
            if (v == null) {
                continue;
            }
            Object data = row.get(mFrom[i]);
            // A null value becomes empty text, so a recycled TextView is cleared.
            String text = data == null ? "" : data.toString();
            // A binder that returns true has set the view itself. If it returns false, or there is
            // no binder, the TextView fallback runs; other views are left untouched.
            boolean bound = mViewBinder != null && mViewBinder.setViewValue(v, data, position, text);
            if (!bound && v instanceof TextView) {
                ((TextView) v).setText(text);
            }
        }
        return view;
    }
}
