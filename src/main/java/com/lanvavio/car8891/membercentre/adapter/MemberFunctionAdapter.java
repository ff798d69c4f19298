/*
 * Builds one horizontal row per MemberOption, with its icon, title and explanation. A fresh row is
 * made on every call.
 */
package com.lanvavio.car8891.membercentre.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvavio.car8891.membercentre.entity.MemberOption;
import com.lanvavio.car8891.view.ui.compare.AbsListAdapter;

import java.util.List;

/** Rows of the member centre's functions: icon, title and explanation. */
public class MemberFunctionAdapter extends AbsListAdapter<MemberOption> {

    public MemberFunctionAdapter(Context context, List<MemberOption> options) {
        super(context, options);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(mContext);
        MemberOption option = getItem(position);
        ImageView icon = new ImageView(mContext);
        // The 64 by 64 size is in pixels, so the icon's size in dp changes with screen density.
        row.addView(icon, new LinearLayout.LayoutParams(64, 64));
        // Glide loads the icon asynchronously and ties the request to the lifecycle of mContext.
        Glide.with(mContext).load(option.getIcon()).into(icon);
        TextView title = new TextView(mContext);
        title.setText(option.getTitle());
        // Zero width with weight 1 gives the title the space left over, which pushes the
        // explanation to the end of the row.
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView explain = new TextView(mContext);
        explain.setText(option.getExplain());
        row.addView(explain);
        return row;
    }
}
