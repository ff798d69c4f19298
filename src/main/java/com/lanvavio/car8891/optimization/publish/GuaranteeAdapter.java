package com.lanvavio.car8891.optimization.publish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.view.ui.compare.AbsListAdapter;

import java.util.List;

/**
 * Multi-choice grid of the seller's guarantees; each cell shows the choice's display text.
 */
public class GuaranteeAdapter extends AbsListAdapter<IChoice> {

    public GuaranteeAdapter(Context context, List<IChoice> list) {
        super(context, list);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getDisplay());
        return convertView;
    }
}
