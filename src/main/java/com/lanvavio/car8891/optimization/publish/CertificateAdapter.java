/*
 * Lists picture upload tasks in a RecyclerView and lets the user add or remove pictures through a
 * listener. Every row shows its task's URI image. Rows before the last also show upload progress
 * as a shader level, and a delete button when editing is allowed and the task has an image id. The
 * last row is the add slot: when editing is allowed, clicking it asks the listener for more
 * pictures. The adapter works on the very list it was given, so a removal made here also changes
 * the caller's list.
 */
package com.lanvavio.car8891.optimization.publish;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.PicUploadTaskEntity;
import com.facebook.R;

import java.util.List;

public class CertificateAdapter extends RecyclerView.Adapter<CertificateAdapter.ViewHolder> {

    private List<PicUploadTaskEntity> mData;
    private AddPicListener mListener;
    private boolean mCanEdit;
    /**
     * Passed unchanged to every addPic call.
     */
    private int mNumber;

    public CertificateAdapter(List<PicUploadTaskEntity> data, int number, boolean canEdit, AddPicListener listener) {
        mNumber = number;
        mData = data;
        mListener = listener;
        mCanEdit = canEdit;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558837, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int finalPosition) {

        final PicUploadTaskEntity taskEntity = mData.get(finalPosition);

        ImageLoaderUtil.displayImage(taskEntity.getUri().toString(), holder.mImage);

        // Every row except the last is an uploaded or uploading picture.
        if (finalPosition < mData.size() - 1) {

            // This no-op listener replaces any add-picture listener that a recycled holder may
            // still carry from serving as the last row.
            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            int progress = taskEntity.getProgress();
            Drawable drawable = holder.mShader.getBackground();
            if (progress < 100) {
                // Drawable levels run from 0 to 10000, so the shader shrinks as the upload
                // advances. For example, progress 30 gives (1 - 0.3) * 10000 = 7000, and progress
                // 100 or more gives 0.
                drawable.setLevel((int) ((1 - 0.01 * progress) * 10000));
            } else {
                drawable.setLevel(0);
            }

            if (mCanEdit) {
                holder.mDelete.setVisibility(View.VISIBLE);
                holder.mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the entry at the position bound here, redraws the whole list,
                        // then passes the removed task's image id to the listener.
                        mData.remove(finalPosition);
                        notifyDataSetChanged();
                        if (null != mListener) {
                            mListener.deletePic(taskEntity.getImageId());
                        }
                    }
                });
                // This overrides the VISIBLE set above, so the delete button stays hidden until
                // the task has an image id.
                if (TextUtils.isEmpty(taskEntity.getImageId())) {
                    holder.mDelete.setVisibility(View.INVISIBLE);
                } else {
                    holder.mDelete.setVisibility(View.VISIBLE);
                }
            } else {
                holder.mDelete.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mCanEdit) {
                holder.mImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListener) {
                            // When the list holds exactly 0xFFFF entries, the listener gets
                            // warning() instead of addPic.
                            if (mData.size() == 0xFFFF) {
                                mListener.warning();
                            } else {
                                mListener.addPic(mNumber);
                            }
                        }
                    }
                });
            }

            // The last row never shows progress or a delete button. Both are reset here because a
            // holder may arrive recycled from a picture row.
            holder.mShader.getBackground().setLevel(0);
            holder.mDelete.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<PicUploadTaskEntity> getData() {
        return mData;
    }

    public PicUploadTaskEntity getItem(int position) {
        return mData.get(position);
    }

    public interface AddPicListener {
        void addPic(int number);

        void deletePic(String imageId);

        void warning();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mImage;
        public ImageView mDelete;
        public View mShader;

        public ViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mDelete = (ImageView) itemView.findViewById(R.id.delete);
            mShader = itemView.findViewById(R.id.shader);
        }
    }
}
