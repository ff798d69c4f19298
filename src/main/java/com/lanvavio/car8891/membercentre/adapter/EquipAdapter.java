/*
 * Shows each Equip group as a vertical row, with its label over one check box per item. Ticking or
 * unticking a box updates the item and posts it to the handler.
 */
package com.lanvavio.car8891.membercentre.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavio.car8891.membercentre.entity.Equip;
import com.lanvavio.car8891.membercentre.entity.TextItem;
import com.lanvavio.car8891.view.ui.compare.AbsListAdapter;

import java.util.ArrayList;

/** Equipment groups, each a label over its check boxes; a change is sent as message 1 (add) or 2 (remove). */
public class EquipAdapter extends AbsListAdapter<Equip> {
    private final Handler mHandler;

    public EquipAdapter(Context context, ArrayList<Equip> equips, Handler handler) {
        super(context, equips);
        mHandler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is not used, so no old listener can act
        // on another group's items.
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        Equip equip = mList.get(position);
        TextView label = new TextView(mContext);
        label.setText(equip.getLabel());
        row.addView(label);
        for (TextItem item : equip.getEquips()) {
            CheckBox box = new CheckBox(mContext);
            box.setText(item.getLabel());
            box.setChecked(item.isCheck());
            // The listener is set after setChecked, so filling in the saved state sends no
            // message.
            box.setOnCheckedChangeListener((view, checked) -> {
                item.setCheck(checked);
                // The message's what is 1 when the box is checked and 2 when it is unchecked; obj
                // is the TextItem.
                mHandler.sendMessage(Message.obtain(mHandler, checked ? 1 : 2, item));
            });
            row.addView(box);
        }
        return row;
    }
}
