/*
 * Backs a list of member-center entries. Each row shows the entry's icon, an optional second
 * image, its title, and a number badge for entries that carry a count. The adapter keeps a
 * reference to the list it is given, so changes made to that list show after the next refresh.
 */
package com.lanvavio.car8891.view.ui.tabhost;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;

import java.util.List;

public class MemberCenterAdapter extends BaseAdapter {

    private List<ClickItemEntity> mData;
    private Context mContext;


    public MemberCenterAdapter(Context context,List<ClickItemEntity> data) {
        mData = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        // mData must not be null, since size() is called on it directly.
        return mData.size();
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
        // The passed convertView is replaced by a freshly inflated row on every call, so the
        // visibility changes below always start from the layout's defaults.
        convertView = View.inflate(mContext, R.layout.item_expandable_list, null);
        ImageView imgView = (ImageView) convertView.findViewById(R.id.image_ico_item);
        ImageLoaderUtil.displayImage(mData.get(position).getNewIco(),imgView);
        ImageView arrowView = (ImageView) convertView.findViewById(R.id.image_arrow_item);
        String ico = mData.get(position).getExplainIco();
        // A null or empty explain icon hides the arrow image; otherwise that image is loaded into
        // it.
        if(TextUtils.isEmpty(ico)){
            arrowView.setVisibility(View.GONE);
        }else {
            ImageLoaderUtil.displayImage(ico,arrowView);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.text_name_item);
        textView.setText(mData.get(position).getTitle());
        // Only entries that implement IUpdateCount show a badge, and only when the count is above
        // zero: a count of 3 shows "3", and 0 hides the view.
        if(mData.get(position) instanceof IUpdateCount){
            IUpdateCount count = (IUpdateCount) mData.get(position);
            TextView countView = (TextView) convertView.findViewById(R.id.text_num_item);
            countView.setText(count.getCount()+"");
            countView.setVisibility(count.getCount() > 0 ?View.VISIBLE:View.GONE);
        }else {
            convertView.findViewById(R.id.text_num_item).setVisibility(View.GONE);
        }

        return convertView;
    }
}
