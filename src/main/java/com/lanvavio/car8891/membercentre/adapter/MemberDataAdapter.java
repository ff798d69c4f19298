/*
 * List adapter that shows each string of its list in one text view per row, reusing recycled row
 * views through a holder stored in the view's tag.
 */
package com.lanvavio.car8891.membercentre.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.view.ui.compare.AbsListAdapter;

import java.util.List;

public class MemberDataAdapter extends AbsListAdapter<String>{

    public MemberDataAdapter(Context context, List<String> mList) {
        super(context, mList);
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final HolderView holderView;
        // A recycled view already carries its holder in its tag, so inflating and findViewById run
        // only for newly created rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.car_member_data_item, null);
            holderView = new HolderView();

            holderView.tilteTV = (TextView) convertView.findViewById(R.id.member_data_item_title);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        // Reads mList directly by position, so a position past the end of the list throws
        // IndexOutOfBoundsException.
        holderView.tilteTV.setText(mList.get(position));

        return convertView;
    }

    public class HolderView {
        private TextView tilteTV;

    }
}
