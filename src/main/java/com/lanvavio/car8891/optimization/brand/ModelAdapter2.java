/*
 * Renders each ModelEntity2 in the inherited list as a platform single-choice row that shows the
 * entity's name, and hands the list itself to callers that need the entries behind the rows.
 */
package com.lanvavio.car8891.optimization.brand;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvavio.car8891.optimization.data.entity.ModelEntity2;
import com.lanvavio.car8891.view.ui.compare.AbsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of a brand's models for the pop list of the brand screen.
 */
public class ModelAdapter2 extends AbsListAdapter<ModelEntity2> {

    public ModelAdapter2(Context context, ArrayList<ModelEntity2> list) {
        super(context, list);
    }

    /**
     * Inflates the platform single-choice layout only when no row is given for reuse; text1 then
     * always gets this position's name, overwriting any text left in a recycled row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getName());
        return convertView;
    }

    /**
     * Returns the adapter's own mList reference, not a copy.
     */
    public List<ModelEntity2> getData() {
        return mList;
    }
}
