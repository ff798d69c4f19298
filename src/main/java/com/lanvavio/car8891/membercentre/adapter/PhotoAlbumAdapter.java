package com.lanvavio.car8891.membercentre.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.entity.PhotoAlbum;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.view.ui.member.activity.PhotoAlbumActivity;

import java.util.List;

/**
 * 相冊GridView適配器
 */
public class PhotoAlbumAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Receives the selection messages posted from the click listeners, so it must be non-null
     * before any cell is tapped.
     */
    Handler mHandler;
    /**
     * Held by reference, so the isSelected flags toggled here live on the caller's own PhotoAlbum
     * objects, and getCount reads the list's current size.
     */
    private List<PhotoAlbum> photos;

    public PhotoAlbumAdapter(Context mContext, List<PhotoAlbum> datas,
            Handler mHandler) {
        this.mContext = mContext;
        this.photos = datas;
        this.mHandler = mHandler;
    }

    public int getCount() {
        return photos.size();
    }

    public Object getItem(int position) {
        return photos.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the recycled cell's cached ViewHolder when convertView is given, otherwise inflates
     * one and caches it in the tag; the selection marks are repainted on every call because a
     * recycled cell may still show the previous photo's state.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listitem_photo_album, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.listitem_photo_album_image);
            holder.text = (TextView) convertView
                    .findViewById(R.id.listitem_photo_album_text);
            holder.isselect = (ImageView) convertView
                    .findViewById(R.id.listitem_photo_album_image_is_select);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PhotoAlbum photo = photos.get(position);
        java.lang.String uril = "file://" + photos.get(position).imagePath;
        BitmapUtil.displayImage(uril, holder.imageView,mContext);
        if (photo.isSelected) {
            holder.isselect.setImageResource(R.drawable.select_blue);
            holder.text.setBackgroundResource(R.drawable.alpha_blue);
        } else {
            holder.isselect.setImageResource(-1);
            holder.text.setBackgroundColor(Color.TRANSPARENT);
        }
        // The anonymous listener needs an effectively final holder, and it captures this
        // position's photo so a tap acts on that item even after the cell is rebound.
        final ViewHolder finalHolder = holder;
        holder.imageView.setOnClickListener(new View.OnClickListener() {

            // Below the cap (e.g. 10 in maps plus 4 in checkList gives 14) any tap toggles freely;
            // at a sum of exactly 21, only a tap on an already selected photo gets through, as a
            // deselection.
            public void onClick(View v) {
                // 已選照片達上限時只允許取消選擇
                if (CarApplication.maps.size() + PhotoAlbumActivity.checkList.size() == 21) {
                    // The flag is flipped before branching. At the limit, turning it on is undone,
                    // shows a toast and sends no message.
                    photo.isSelected = !photo.isSelected;
                    if (photo.isSelected) {
                        photo.isSelected = false;
                        ToastUtils.showToast(mContext,
                                TXContent.MOST_PHOTOS);
                    } else {
                        finalHolder.isselect.setImageResource(-1);
                        finalHolder.text.setBackgroundColor(Color.TRANSPARENT);
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = photo;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    // The toggle and repaint happen before the Handler is told, so the cell
                    // updates at once, without waiting for the message to be handled.
                    photo.isSelected = !photo.isSelected;
                    if (photo.isSelected) {
                        finalHolder.isselect
                                .setImageResource(R.drawable.select_blue);
                        finalHolder.text
                                .setBackgroundResource(R.drawable.alpha_blue);
                        Message msg = new Message();
                        // what=1 marks an added photo and what=2 a removed one; obj carries the
                        // same PhotoAlbum instance held in the list.
                        msg.what = 1;
                        msg.obj = photo;
                        mHandler.sendMessage(msg);
                    } else {
                        finalHolder.isselect.setImageResource(-1);
                        finalHolder.text.setBackgroundColor(Color.TRANSPARENT);
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = photo;
                        mHandler.sendMessage(msg);
                    }

                }
            }

        });

        return convertView;
    }

    /**
     * Caches a cell's three child views so findViewById runs only when the cell is first inflated.
     */
    public class ViewHolder {
        private ImageView imageView;
        ImageView isselect;
        TextView text;

    }
}
