/*
 * Fills a photo grid from PhotoAlbum entries. An entry whose path is "1" shows the take-picture
 * image; other entries load their picture, show a cover label and, in selection mode, a blue mark.
 */
package com.lanvavio.car8891.membercentre.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.entity.PhotoAlbum;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.lanvavio.car8891.view.ui.compare.AbsListAdapter;

import java.util.List;

/** Grid of a listing's photos; an entry whose path is "1" is the add-photo cell. */
public class ChoosePicterAdapter extends AbsListAdapter<PhotoAlbum> {
    /**
     * Selection marks show only while this is true.
     */
    public boolean isSelete;
    /**
     * -1 means no position is marked by index.
     */
    private int mSelectedPosition = -1;

    public ChoosePicterAdapter(Context context, List<PhotoAlbum> albums, Handler handler) {
        super(context, albums);
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_photo_album, null);
        }
        ImageView image = convertView.findViewById(R.id.listitem_photo_album_image);
        TextView text = convertView.findViewById(R.id.listitem_photo_album_text);
        ImageView select = convertView.findViewById(R.id.listitem_photo_album_image_is_select);
        PhotoAlbum album = mList.get(position);
        if ("1".equals(album.imagePath)) {
            image.setImageResource(R.drawable.img_takepicture);
            text.setText("");
            // The label and the mark are cleared here because the view may be recycled from a
            // photo row.
            select.setImageDrawable(null);
            return convertView;
        }
        BitmapUtil.displayImage(album.imagePath, image, mContext);
        // An isCover of 1 shows the 封面 label; any other value clears it.
        text.setText(album.isCover == 1 ? "封面" : "");
        // Either the entry's own flag or a matching position marks it. For example, with isSelete
        // true and mSelectedPosition 2, row 2 is marked even when its isSelected is false.
        boolean selected = isSelete && (album.isSelected || position == mSelectedPosition);
        if (selected) {
            select.setImageResource(R.drawable.select_blue);
        } else {
            select.setImageDrawable(null);
        }
        return convertView;
    }
}
