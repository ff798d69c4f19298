/*
 * Binds each entity of the activity's list to a grid tile: an image from its uri, a progress
 * layer, a selection checkbox and a cover icon. The adapter keeps the list it was given, so the
 * activity edits that list and then calls notifyDataSetChanged. Checkbox changes go back through
 * ActionsListener, taken from the context when it implements it.
 */
package com.lanvavio.car8891.optimization.album;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.PicUploadTaskEntity;
import com.facebook.R;

import java.util.List;

public class CarAlbumAdapter extends BaseAdapter {
    private List<PicUploadTaskEntity> mData;
    private LayoutInflater mInflater;
    private ActionsListener mActionsListener;
    private boolean mEditable;

    //定義Callback接口，用於回調相關實現
    interface ActionsListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked, PicUploadTaskEntity entity);
    }

    public CarAlbumAdapter(Context context, List<PicUploadTaskEntity> data ) {
        mData = data;
        mInflater = LayoutInflater.from(context);
        // Without a listener, checkbox changes are dropped and the entity's selected flag is never
        // updated.
        if(context instanceof ActionsListener){
            mActionsListener = (ActionsListener) context;
        }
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every part below is set again from the entity on each bind.
        if (convertView == null) {
            convertView = mInflater.inflate(2131558864, null);
        }

        final PicUploadTaskEntity entity =  mData.get(position);
        ImageView image = convertView.findViewById(R.id.image);
        View layer = convertView.findViewById(R.id.layer);
        if (entity.getUri() != null){
            ImageLoaderUtil.displayImage(entity.getUri().toString(),image);
        }
        int progress = entity.getProgress();
        Drawable drawable = layer.getBackground();
        // The level falls from 10000 at progress 0 to 0 at 100; progress 40 gives 6000, and 100 or
        // more forces 0.
        if(progress < 100){
            drawable.setLevel((int)((1D - progress * 0.01) * 10000));
        }else {
            drawable.setLevel(0);
        }

        CheckBox checkBox = convertView.findViewById(R.id.checkbox);

        // A new listener is set on each bind so it reports this position's entity, not the one the
        // recycled view showed before.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(mActionsListener != null){
                    mActionsListener.onCheckedChanged(buttonView, isChecked, entity);
                    entity.setSelected(isChecked);
                }
            }
        });

        // The last entry, the chooser tile, never shows a checkbox, even in edit mode.
        if (mEditable && position != getCount() - 1) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(entity.isSelected());
        } else {
            checkBox.setVisibility(View.INVISIBLE);
        }

        View cover = convertView.findViewById(R.id.cover);
        if (entity.isCover()) {
            cover.setVisibility(View.VISIBLE);
        } else {
            cover.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setEditable(boolean isEditable) {
        mEditable = isEditable;
    }

}
