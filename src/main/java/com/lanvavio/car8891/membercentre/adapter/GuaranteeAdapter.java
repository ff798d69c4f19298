/*
 * Lists guarantee options as check boxes. Each change updates the TextItem and the pending values
 * held in UpdateGoodsGuaranteeActivity.temporaryCheck.
 */
package com.lanvavio.car8891.membercentre.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.lanvavio.car8891.membercentre.entity.TextItem;
import com.lanvavio.car8891.view.ui.member.activity.UpdateGoodsGuaranteeActivity;
import com.lanvavio.car8891.view.ui.compare.AbsListAdapter;

import java.util.ArrayList;

/** Guarantee options as check boxes; a change updates the item and the screen's pending values. */
public class GuaranteeAdapter extends AbsListAdapter<TextItem> {

    public GuaranteeAdapter(Context context, ArrayList<TextItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(mContext);
        TextItem item = mList.get(position);
        // The old listener is cleared first so that setChecked on a recycled box does not fire the
        // previous row's listener and change the wrong item.
        box.setOnCheckedChangeListener(null);
        box.setText(item.getLabel());
        box.setChecked(item.isCheck());
        box.setOnCheckedChangeListener((view, checked) -> {
            item.setCheck(checked);
            // Removing the value before adding it means re-checking a box does not add its value
            // twice; unchecking leaves it out.
            UpdateGoodsGuaranteeActivity.temporaryCheck.remove(item.getValue());
            if (checked) {
                UpdateGoodsGuaranteeActivity.temporaryCheck.add(item.getValue());
            }
        });
        return box;
    }
}
