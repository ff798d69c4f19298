/*
 * A list adapter over a contact list the caller supplies. The list is kept by reference, so the
 * owner can clear and refill it through getData and then call notifyDataSetChanged. getView binds
 * one row (name, sex, numbers, address, a default badge and a status line) and attaches two click
 * handlers that forward to an ActionListener. A row tap reports the position and entity; the edit
 * button logs an analytics event and reports the contact id.
 */
package com.lanvavio.car8891.optimization.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.data.entity.ContactEntity;
import com.lanvavio.car8891.unit.GaTimeStat;

import java.util.List;

/**
 * 聯絡人的adapter
 */

public class ContactAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Shared with the caller, not copied; item ids are just list positions.
     */
    private List<ContactEntity> mData;
    private int mCheckedPosition = -1;
    /**
     * When true, getView makes each row's edit button visible; no branch in getView hides it
     * again.
     */
    private boolean mShowEdit;
    private ActionListener listener;

    public ContactAdapter(Context context, List<ContactEntity> contacts) {
        super();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mData = contacts;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is offered; otherwise a new row is inflated with no
        // parent.
        if (convertView == null) {
            convertView = mInflater.inflate(2131558799, null);
        }

        TextView mEdit = convertView.findViewById(R.id.tvEdit);
        TextView mTvName = convertView.findViewById(R.id.tvName);
        TextView mTvSex = convertView.findViewById(R.id.tvSex);
        final TextView mCall = convertView.findViewById(R.id.tvCall);
        TextView mTvAddress = convertView.findViewById(R.id.tvAddress);
        TextView mPrimary = convertView.findViewById(R.id.primary_access);
        TextView lineError = convertView.findViewById(R.id.line_error);

        final ContactEntity entity = mData.get(position);
        // A color of 0 is treated as "no color set", which leaves the view's current text color
        // unchanged.
        if (entity.getLineColor() != 0) lineError.setTextColor(entity.getLineColor());
        lineError.setText(entity.getLineError());
        // The badge shows only for the contact flagged as default.
        if (entity.isDefault()) {
            mPrimary.setVisibility(View.VISIBLE);
        } else {
            mPrimary.setVisibility(View.GONE);
        }


        if (mShowEdit) {
            mEdit.setVisibility(View.VISIBLE);
        }

        // Mobile and landline are joined by four spaces; a null field prints as the text "null"
        // through string concatenation.
        mCall.setText(entity.getMobile() + "    " + entity.getPhone());

        mTvName.setText(getNameStr(entity.getName()));
        mTvSex.setText(entity.getSex());

        mTvAddress.setText(entity.getProvince() + " "
                + entity.getCity() + " "
                + entity.getStreet()
        );


        // The handlers are created anew on each bind, so they capture this row's position and
        // entity. With no listener set, a tap does nothing; after a selection, the list redraws.
        convertView.findViewById(R.id.viewItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.selectContact(position, entity);
                    notifyDataSetChanged();
                }
            }
        });

        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent even when no listener is set, with the row's line
                // error as its label.
                GaTimeStat.gaEvent("APPLINE聯絡", "選擇聯絡人", entity.getLineError());

                if(listener != null){
                    listener.modifyContact(entity.getId());
                }
            }
        });

        return convertView;
    }

    public void setShowEdit(boolean mShowEdit) {
        this.mShowEdit = mShowEdit;
    }

    public List<ContactEntity> getData() {
        return mData;
    }

    public void setCheckedPosition(int mCheckedPosition) {
        this.mCheckedPosition = mCheckedPosition;
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks the hosting screen implements to react to row selection and edit requests.
     */
    interface ActionListener {
        void selectContact(int position, ContactEntity entity);

        void modifyContact(String contactId);
    }


    /**
     * Cuts a name to its first 8 chars plus "...", so a 10-char name becomes 8 chars and "...";
     * null, empty and names of 8 chars or fewer pass through unchanged.
     */
    private String getNameStr(String name) {
        String nameStr = name;
        if (!TextUtils.isEmpty(nameStr) && nameStr.length() > 8) {
            nameStr = nameStr.substring(0, 8) + "...";
        }

        return nameStr;
    }
}
