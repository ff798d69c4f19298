/*
 * ImageView for upload progress that draws a ClipDrawable overlay across the whole view on top of
 * the image, with the overlay shrinking as progress rises. readError and uploadFail stop drawing
 * the overlay and swap in an error image if one is set. Overlay bounds follow the view size
 * through onSizeChanged.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanvavio.car8891.R;

public class UploadImageView extends ImageView {
    private Drawable mShaderDrawable;
    private Drawable mReadErrorDrawable;
    private Drawable mUploadFailDrawable;
    private Rect mRect = new Rect();
    private boolean mDrawShader;

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UploadImageView);
        // attribute indices: 0 read error, 1 shader, 2 upload fail
        ClipDrawable depDrawable = (ClipDrawable) typedArray.getDrawable(1);
        setShaderDrawable(depDrawable);
        setReadErrorImage(typedArray.getDrawable(0));
        setUploadFailDrawable(typedArray.getDrawable(2));
        typedArray.recycle();
    }

    public void setShaderDrawable(ClipDrawable depDrawable) {
        // Setting a shader turns overlay drawing back on, even after readError or uploadFail.
        mDrawShader = true;
        mShaderDrawable = depDrawable;
    }

    public void setProgress(int progress) {
        if (mShaderDrawable != null) {
            // Progress maps inversely to level: 0 gives 10000 (overlay fully shown), 25 gives
            // 7500, and 100 gives 0 (hidden).
            mShaderDrawable.setLevel(Math.round((1 - progress / 100.0f) * 10000));
            invalidate();
        }
    }

    public void setReadErrorImage(Drawable errorImage) {
        mReadErrorDrawable = errorImage;
    }

    public void setUploadFailDrawable(Drawable uploadFailDrawable) {
        mUploadFailDrawable = uploadFailDrawable;
    }

    public void readError() {
        mDrawShader = false;
        if (mReadErrorDrawable != null) {
            setImageDrawable(mReadErrorDrawable);
        }
    }

    public void uploadFail() {
        mDrawShader = false;
        if (mUploadFailDrawable != null) {
            setImageDrawable(mUploadFailDrawable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShaderDrawable != null && mDrawShader) {
            mShaderDrawable.setBounds(mRect);
            mShaderDrawable.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds span the full view, padding included.
        mRect.set(0, 0, w, h);
    }
}
