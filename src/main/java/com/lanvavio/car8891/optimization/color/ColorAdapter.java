/*
 * Renders each ColorEntity as a platform single-choice row. The row's text is the colour name, and
 * its left compound drawable is a square swatch of that colour.
 */
package com.lanvavio.car8891.optimization.color;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvavio.car8891.optimization.data.entity.ColorEntity;
import com.lanvavio.car8891.view.ui.compare.AbsListAdapter;

import java.util.List;

/**
 * Colour swatches of the colour grid: each cell shows the colour and its name, checked when chosen.
 */
public class ColorAdapter extends AbsListAdapter<ColorEntity> {

    /**
     * Side of the swatch in pixels: 20 dp converted once with the display density, for example 40
     * px at density 2.0.
     */
    private int mSwatch;

    public ColorAdapter(Context context, List<ColorEntity> list) {
        super(context, list);
        mSwatch = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        ColorEntity entity = mList.get(position);
        TextView text = convertView.findViewById(android.R.id.text1);
        text.setText(entity.getColorText());
        // Creates a new ColorDrawable on every bind. setCompoundDrawables draws with the bounds
        // already set, so the setBounds call is what gives the swatch its mSwatch-by-mSwatch size.
        ColorDrawable swatch = new ColorDrawable(entity.getColor());
        swatch.setBounds(0, 0, mSwatch, mSwatch);
        text.setCompoundDrawables(swatch, null, null, null);
        return convertView;
    }
}
