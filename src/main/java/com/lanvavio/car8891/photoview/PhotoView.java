package com.lanvavio.car8891.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvavio.car8891.photoview.gestures.GestureDetector;
import com.lanvavio.car8891.photoview.gestures.OnGestureListener;

/** 可雙指縮放(1至3倍)並在放大後拖動的圖片；圖片默認居中完整顯示 */
public class PhotoView extends AppCompatImageView implements OnGestureListener {
    private static final float MAX_SCALE = 3f;

    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final GestureDetector mDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        mDetector = new ScaleDragDetector(context);
        mDetector.setOnGestureListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(mDetector.isScaling() || getScale() > 1f);
        }
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mDetector != null) {
            mSuppMatrix.reset();
            update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (getScale() > 1f) {
            mSuppMatrix.postTranslate(dx, dy);
            update();
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * scaleFactor));
        float factor = target / getScale();
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        update();
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void update() {
        Drawable d = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || width <= 0 || height <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        mDrawMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        mDrawMatrix.postConcat(mSuppMatrix);
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(rect);
        float dx = rect.width() <= width ? (width - rect.width()) / 2 - rect.left
                : Math.min(0, -rect.left) + Math.max(0, width - rect.right);
        float dy = rect.height() <= height ? (height - rect.height()) / 2 - rect.top
                : Math.min(0, -rect.top) + Math.max(0, height - rect.bottom);
        mSuppMatrix.postTranslate(dx, dy);
        mDrawMatrix.postTranslate(dx, dy);
        setImageMatrix(mDrawMatrix);
    }

    private static class ScaleDragDetector implements GestureDetector {
        private final ScaleGestureDetector mScaleDetector;
        private OnGestureListener mListener;
        private float mLastX, mLastY;
        private boolean mDragging;

        ScaleDragDetector(Context context) {
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    if (mListener != null) {
                        mListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    }
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            mScaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = event.getX();
                    mLastY = event.getY();
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    int index = event.getActionIndex() == 0 ? 1 : 0;
                    mLastX = event.getX(index);
                    mLastY = event.getY(index);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                        float dx = event.getX() - mLastX;
                        float dy = event.getY() - mLastY;
                        mDragging = true;
                        if (mListener != null) {
                            mListener.onDrag(dx, dy);
                        }
                    }
                    mLastX = event.getX();
                    mLastY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    break;
            }
            return true;
        }

        @Override
        public boolean isScaling() {
            return mScaleDetector.isInProgress();
        }

        @Override
        public boolean isDragging() {
            return mDragging;
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            mListener = listener;
        }
    }
}
