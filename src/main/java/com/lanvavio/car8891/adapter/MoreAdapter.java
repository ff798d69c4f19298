/*
 * Shows Recommend entries as rows of icon, name and introduction, using the list, inflater and
 * context held by AbsListAdapter. getView inflates item_right_fav only when no row is recycled and
 * keeps the child views in a ViewHolder stored as the row's tag. It then rebinds all three views
 * on every call.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.entity.Recommend;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.lanvavio.car8891.view.ui.compare.AbsListAdapter;

import java.util.List;

public class MoreAdapter extends AbsListAdapter<Recommend> {

    public MoreAdapter(Context context, List<Recommend> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies its layout params while leaving
            // attachment to the list.
            convertView = mInflater.inflate(R.layout.item_right_fav, parent, false);
            holder = new ViewHolder();
            holder.appIcon = (ImageView) convertView.findViewById(R.id.app_icon);
            holder.appName = (TextView) convertView.findViewById(R.id.app_name);
            holder.appIntro = (TextView) convertView.findViewById(R.id.app_introduction);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position must be a valid index into mList.
        Recommend o = mList.get(position);
        // An empty name or introduction clears the view's text, including on a recycled row.
        if (!TextUtils.isEmpty(o.getAppName())) {
            holder.appName.setText(o.getAppName());
        } else {
            holder.appName.setText("");
        }
        if (!TextUtils.isEmpty(o.getAppIntro())) {
            holder.appIntro.setText(o.getAppIntro());
        } else {
            holder.appIntro.setText("");
        }
        // An empty icon also goes to the loader, which drops the row's pending load and shows
        // its empty-uri placeholder.
        BitmapUtil.displayImage(o.getAppIcon(), holder.appIcon, mContext);
        return convertView;
    }

    /**
     * Cached child views for one row, looked up once per inflation.
     */
    class ViewHolder {
        private ImageView appIcon;
        private TextView appName, appIntro;

    }
}
