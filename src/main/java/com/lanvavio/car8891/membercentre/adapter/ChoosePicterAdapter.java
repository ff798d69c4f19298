package com.lanvavio.car8891.membercentre.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.entity.PhotoAlbum;
import com.lanvavio.car8891.unit.BitmapUtil;

import java.util.List;

/** Grid of a listing's photos; an entry whose path is "1" is the add-photo cell. */
public class ChoosePicterAdapter extends BaseAdapter {
    public boolean isSelete;
    private final Context mContext;
    private final List<PhotoAlbum> mAlbums;
    private int mSelectedPosition = -1;

    public ChoosePicterAdapter(Context context, List<PhotoAlbum> albums, Handler handler) {
        mContext = context;
        mAlbums = albums;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    @Override
    public int getCount() {
        return mAlbums.size();
    }

    @Override
    public Object getItem(int position) {
        return mAlbums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_photo_album, null);
        }
        ImageView image = convertView.findViewById(R.id.listitem_photo_album_image);
        TextView text = convertView.findViewById(R.id.listitem_photo_album_text);
        ImageView select = convertView.findViewById(R.id.listitem_photo_album_image_is_select);
        PhotoAlbum album = mAlbums.get(position);
        if ("1".equals(album.imagePath)) {
            image.setImageResource(R.drawable.img_takepicture);
            text.setText("");
            select.setImageDrawable(null);
            return convertView;
        }
        BitmapUtil.displayImage(album.imagePath, image, mContext);
        text.setText(album.isCover == 1 ? "封面" : "");
        boolean selected = isSelete && (album.isSelected || position == mSelectedPosition);
        if (selected) {
            select.setImageResource(R.drawable.select_blue);
        } else {
            select.setImageDrawable(null);
        }
        return convertView;
    }
}
