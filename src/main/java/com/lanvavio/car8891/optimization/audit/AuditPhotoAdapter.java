/*
 * Grid adapter for upload photos. Each cell loads its UploadPicEntity URI through Universal Image
 * Loader into an UploadImageView, shows the upload progress, and has a delete icon that reports
 * its position through ICancelItemListener. Whether the delete icon shows depends on setCanEdit,
 * but the last cell always hides it.
 */
package com.lanvavio.car8891.optimization.audit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvavio.car8891.optimization.common.widget.UploadImageView;
import com.lanvavio.car8891.optimization.data.entity.UploadPicEntity;
import com.facebook.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AuditPhotoAdapter extends BaseAdapter {
    private List<UploadPicEntity> mData;
    private ICancelItemListener mListener;
    private LayoutInflater mInflater;
    private boolean mCanEdit;

    public AuditPhotoAdapter(Context context, List<UploadPicEntity> imageList) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Kept as the caller's list, so count and items follow the caller's changes once the grid
        // is refreshed.
        this.mData = imageList;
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
        // The id is the position, so ids shift when items are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when one is given; a new one is inflated with no parent.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.photo_gridview_item, null);
        }
        UploadImageView imageView = (UploadImageView) convertView
                .findViewById(R.id.image);
        ImageLoader.getInstance().displayImage(mData.get(position).getUri(),
                imageView);
        imageView.setProgress(mData.get(position).getProgress());
        ImageView delete = (ImageView) convertView.findViewById(R.id.delete);
        // The listener is set again on every call so that a recycled cell reports its current
        // position rather than an older one.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.cancel(position);
                }
            }
        });
        // setCanEdit does not refresh the grid, so a change shows only in cells drawn afterwards.
        if (mCanEdit) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.INVISIBLE);
        }
        // The last cell never shows the delete icon, whatever mCanEdit says; with 4 items,
        // position 3 is hidden.
        if (position == getCount() - 1) {
            delete.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void setCancelItemListener(ICancelItemListener listener) {
        this.mListener = listener;
    }

    public void setCanEdit(boolean canEdit) {
        this.mCanEdit = canEdit;
    }

    interface ICancelItemListener {
        void cancel(int position);
    }
}
