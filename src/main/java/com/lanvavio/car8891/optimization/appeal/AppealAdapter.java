/*
 * Renders the appeal photo list in a grid, in which every entry but the last is a photo with its
 * upload progress and delete button, and the last entry is the add tile. It keeps the caller's
 * list reference, so changes the activity makes appear once it notifies the adapter. Taps are
 * passed back through PicActions.
 */
package com.lanvavio.car8891.optimization.appeal;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.widget.UploadImageView;
import com.lanvavio.car8891.optimization.data.entity.UploadPicEntity;
import com.bumptech.glide.Glide;
import com.facebook.R;

import java.util.List;

public class AppealAdapter extends RecyclerView.Adapter<AppealAdapter.VH> {

    private LayoutInflater inflater;
    private List<UploadPicEntity> data;
    private Context context;
    private PicActions picActions;

    /**
     * Callbacks from the grid: deleting a photo by position and server id, and opening the photo
     * picker.
     */
    interface PicActions {
        void deletePic(int position, String id);

        void choosePic();
    }

    public AppealAdapter(Context context, List<UploadPicEntity> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
    }

    public void setPicActions(PicActions picActions) {
        this.picActions = picActions;
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(inflater.inflate(2131558906, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The last position is always rendered as the add tile: no delete button, a grey centered
        // image, and a tap that opens the picker.
        if (position == data.size() - 1) {
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != picActions) {
                        picActions.choosePic();
                    }
                }
            });
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image.setBackgroundColor(Color.parseColor("#FF999999"));
            ImageLoaderUtil.displayImage(data.get(position).getUri(), holder.image);
        } else {
            holder.image.setBackground(null);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.itemView.setOnClickListener(null);
            // Entries still marked "-1" have no server id yet, so they cannot be deleted.
            if ("-1".equals(data.get(position).getId())) {
                holder.delete.setVisibility(View.GONE);
            } else {
                holder.delete.setVisibility(View.VISIBLE);
            }
            // The position captured here is fixed until the item is rebound, so the owner must
            // notify a range change after removing items.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != picActions) {
                        picActions.deletePic(position, data.get(position).getId());
                    }
                }
            });
            // Negative progress marks a failed upload or file read, which is shown as an error
            // state.
            if (data.get(position).getProgress() < 0) {
                holder.image.readError();
            } else {
                holder.image.setProgress(data.get(position).getProgress());
            }
            Glide.with(context).load(data.get(position).getUri()).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    static class VH extends RecyclerView.ViewHolder {

        UploadImageView image;
        ImageView delete;

        public VH(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
