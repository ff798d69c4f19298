/*
 * Tracks one picture upload: its source Uri or File, progress, done and original-file flags, the
 * image id, the result URL and whether it is the cover. It is Parcelable, so writeToParcel and the
 * Parcel constructor must handle the same fields in the same order.
 */
package com.lanvavio.car8891.optimization.data.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class PicUploadTaskEntity implements Parcelable {
    private Uri mUri;
    private int mProgress;
    private boolean mIsOriginalFile;
    /**
     * Not part of the parcelled state, so an instance rebuilt from a Parcel starts with selected
     * false.
     */
    private boolean selected;
    private boolean mIsDone;
    private String mImageId;
    private String mResultUrl;
    private File mFile;
    private boolean isCover;

    public PicUploadTaskEntity() {

    }

    public Uri getUri() {
        return mUri;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public boolean getIsOriginalFile() {
        return mIsOriginalFile;
    }

    public void setIsOriginalFile(boolean isOriginalFile) {
        mIsOriginalFile = isOriginalFile;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getIsDone() {
        return mIsDone;
    }

    public void setIsDone(boolean isDone) {
        mIsDone = isDone;
    }

    public String getImageId() {
        return mImageId;
    }

    public void setImageId(String imageId) {
        mImageId = imageId;
    }

    public String getResultUrl() {
        return mResultUrl;
    }

    public void setResultUrl(String resultUrl) {
        mResultUrl = resultUrl;
    }

    public void setFile(File file) {
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }

    public boolean isCover() {
        return isCover;
    }

    public void setCover(boolean cover) {
        isCover = cover;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is Uri, progress, original flag, done flag, image id, result URL, File,
        // cover flag. Each boolean travels as one byte, 1 for true and 0 for false.
        dest.writeParcelable(mUri, flags);
        dest.writeInt(mProgress);
        dest.writeByte((byte) (mIsOriginalFile ? 1 : 0));
        dest.writeByte((byte) (mIsDone ? 1 : 0));
        dest.writeString(mImageId);
        dest.writeString(mResultUrl);
        // The File is written through Java serialization rather than as a path string.
        dest.writeSerializable(mFile);
        dest.writeByte((byte) (isCover ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected PicUploadTaskEntity(Parcel in) {
        // Reads the fields back in write order. The Uri class loader is passed so readParcelable
        // can rebuild the Uri.
        mUri = in.readParcelable(Uri.class.getClassLoader());
        mProgress = in.readInt();
        // Any non-zero byte counts as true, which matches the 1 written for true.
        mIsOriginalFile = in.readByte() != 0;
        mIsDone = in.readByte() != 0;
        mImageId = in.readString();
        mResultUrl = in.readString();
        mFile = (File) in.readSerializable();
        isCover = in.readByte() != 0;
    }

    public static final Creator<PicUploadTaskEntity> CREATOR = new Creator<PicUploadTaskEntity>() {
        @Override
        public PicUploadTaskEntity createFromParcel(Parcel in) {
            return new PicUploadTaskEntity(in);
        }

        @Override
        public PicUploadTaskEntity[] newArray(int size) {
            return new PicUploadTaskEntity[size];
        }
    };

}
