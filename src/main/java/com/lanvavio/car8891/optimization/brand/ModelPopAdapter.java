/*
 * Backs a ListView with ModelEntity rows and picks one of three layouts from each entity's item
 * type. Type 0 is a name row, type 1 a child row, and type 2 an editable field with a confirm
 * button. The adapter keeps the caller's list by reference, so the owner changes that list and
 * then calls notifyDataSetChanged, as ModelPopupWindow does. A confirm press sends the field's
 * current text to the listener from setConfirmInputListener.
 */
package com.lanvavio.car8891.optimization.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.data.entity.ModelEntity;

import java.util.List;

public class ModelPopAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ModelEntity> mData;
    private IConfirmInput mConfirmInputListener;

    public ModelPopAdapter(Context context, List<ModelEntity> data) {
        this.mData = data;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    /**
     * getItemType must return 0, 1 or 2. ListView recycles rows by type and expects types below
     * this count.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView only hands back a recycled convertView of the same type, so a non-null view
        // already has this type's layout and only its text is rebound.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.model_window_item, null);
                }
                TextView tvContent = (TextView) convertView.findViewById(R.id.day);
                tvContent.setText(mData.get(position).getName());
                break;
            case 1:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.model_window_child, null);
                }
                TextView tvY = (TextView) convertView.findViewById(R.id.year);
                tvY.setText(mData.get(position).getName());
                break;
            case 2:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.mode_window_enter, null);
                }
                EditText et = (EditText) convertView.findViewById(R.id.et_input);
                et.setText(mData.get(position).getName());
                TextView confirm = (TextView) convertView.findViewById(R.id.confirm);
                // Each bind sets a new listener, so a recycled row confirms its current field. The
                // listener field is read at click time, so a listener set after binding still gets
                // the text.
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mConfirmInputListener != null) {
                            mConfirmInputListener.confirmInput(et.getText().toString());
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    public void setConfirmInputListener(IConfirmInput listener) {
        this.mConfirmInputListener = listener;
    }

    public interface IConfirmInput {
        void confirmInput(String value);
    }
}
