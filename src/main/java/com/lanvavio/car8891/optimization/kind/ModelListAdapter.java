package com.lanvavio.car8891.optimization.kind;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvavio.car8891.optimization.data.entity.ModelEntity2;
import com.lanvavio.car8891.view.ui.compare.AbsListAdapter;

import java.util.List;

/**
 * Single-choice list of the models of one year page.
 */
public class ModelListAdapter extends AbsListAdapter<ModelEntity2> {

    public ModelListAdapter(Context context, List<ModelEntity2> list) {
        super(context, list);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getName());
        return convertView;
    }
}
