/*
 * Fills the jump popup's list with one row per section label. Each row recycles its view holder,
 * and the bean's status decides both whether the label is drawn as selected and whether the check
 * icon is shown.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvavio.car8891.R;

import java.util.List;

public class ComparePopupWindowAdapter extends AbsListAdapter<StandarLableBean> {
    public ComparePopupWindowAdapter(Context context, List<StandarLableBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_scroll_item, null);
            viewHolder.textTV = convertView.findViewById(R.id.index_tv);
            viewHolder.checkBox = convertView.findViewById(R.id.index_check);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StandarLableBean bean = mList.get(position);

        viewHolder.textTV.setText(bean.getLabel());

        // When status is false, the check icon is set to GONE, so it takes no space in the row.
        viewHolder.textTV.setSelected(bean.getStatus());
        if (bean.getStatus()) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView textTV;
        private AppCompatImageView checkBox;
    }

}
