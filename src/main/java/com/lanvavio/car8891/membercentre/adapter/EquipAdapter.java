package com.lanvavio.car8891.membercentre.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavio.car8891.membercentre.entity.Equip;
import com.lanvavio.car8891.membercentre.entity.TextItem;

import java.util.ArrayList;

/** Equipment groups, each a label over its check boxes; a change is sent as message 1 (add) or 2 (remove). */
public class EquipAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<Equip> mEquips;
    private final Handler mHandler;

    public EquipAdapter(Context context, ArrayList<Equip> equips, Handler handler) {
        mContext = context;
        mEquips = equips;
        mHandler = handler;
    }

    @Override
    public int getCount() {
        return mEquips.size();
    }

    @Override
    public Object getItem(int position) {
        return mEquips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        Equip equip = mEquips.get(position);
        TextView label = new TextView(mContext);
        label.setText(equip.getLabel());
        row.addView(label);
        for (TextItem item : equip.getEquips()) {
            CheckBox box = new CheckBox(mContext);
            box.setText(item.getLabel());
            box.setChecked(item.isCheck());
            box.setOnCheckedChangeListener((view, checked) -> {
                item.setCheck(checked);
                mHandler.sendMessage(Message.obtain(mHandler, checked ? 1 : 2, item));
            });
            row.addView(box);
        }
        return row;
    }
}
