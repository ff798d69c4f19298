package com.lanvavio.car8891.optimization.color;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvavio.car8891.optimization.data.entity.ColorEntity;

import java.util.List;

/**
 * Colour swatches of the colour grid: each cell shows the colour and its name, checked when chosen.
 */
public class ColorAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ColorEntity> mData;
    private int mSwatch;

    public ColorAdapter(Context context, List<ColorEntity> list) {
        mInflater = LayoutInflater.from(context);
        mData = list;
        mSwatch = (int) (20 * context.getResources().getDisplayMetrics().density);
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
        ColorEntity entity = mData.get(position);
        TextView text = convertView.findViewById(android.R.id.text1);
        text.setText(entity.getColorText());
        ColorDrawable swatch = new ColorDrawable(entity.getColor());
        swatch.setBounds(0, 0, mSwatch, mSwatch);
        text.setCompoundDrawables(swatch, null, null, null);
        return convertView;
    }
}
