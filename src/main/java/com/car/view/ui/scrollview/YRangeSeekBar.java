/*
 * A horizontal two-thumb range slider drawn on an ImageView, with the selection held as two
 * fractions of the track, normalizedMinValue and normalizedMaxValue. Touch events pick a thumb by
 * its screen position and map the pointer x back to a fraction. That fraction is stored through
 * clamping setters that redraw the view. Releasing the thumb, and each move if enabled, reports
 * the selected values to the listener. onDraw rebuilds the picture every frame: tick labels, a
 * stretched track, the band between the thumbs, both thumbs and their value labels. NumberType
 * turns fractions back into the caller's Number type, bending Integer ranges into price bands that
 * valueToNormalized inverts.
 */
package com.car.view.ui.scrollview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.lanvavio.car8891.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps 0 <= normalizedMinValue <= normalizedMaxValue <= 1 through setNormalizedMinValue and
 * setNormalizedMaxValue; only onRestoreInstanceState writes the fields directly. The absolute
 * bounds are fixed at construction and their type must be one NumberType accepts.
 */
@SuppressLint("UseValueOf")
public class YRangeSeekBar<T extends Number> extends ImageView {
    private static final String TAG = YRangeSeekBar.class.getSimpleName();
    public static final int INVALID_POINTER_ID = 255;
    public static final int ACTION_POINTER_INDEX_MASK = 65280;
    public static final int ACTION_POINTER_INDEX_SHIFT = 8;
    public static final int ACTION_POINTER_UP = 6;
    public static final int DEFAULT_COLOR = Color.argb(255, 51, 181, 229);

    private final Paint paint = new Paint(1);
    /**
     * Built by a method call in a field initializer; getThumbValuePaint reads no other field, so
     * the declaration order does not matter for it.
     */
    private final Paint thumbValuePaint = getThumbValuePaint(); //滑块上方数值颜色
    /**
     * Field initializers run after super(context), so getResources() is already usable here.
     * thumbImage is drawn for the max thumb and thumbPressedImage for the min thumb, see drawThumT
     * and drawThumb.
     */
    private final Bitmap thumbImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.price_d);
    private final Bitmap thumbPressedImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.price_ss);
    /**
     * The thumb width sets the hit area in isInThumbRange (half a width each side) and the offsets
     * of the value labels.
     */
    private final float thumbWidth = (float) thumbImage.getWidth();
    private final float thumbHalfWidth = 0.5F * this.thumbWidth;
    private final float thumbHalfHeight = 0.5F * (float) thumbImage.getHeight();
    private final int mHeight = 60;
    /**
     * The track is inset by half a thumb at each end, so a thumb centred on fraction 0 or 1 stays
     * inside the view; normalizedToScreen and screenToNormalized both use this inset.
     */
    private final float padding = this.thumbHalfWidth;
    /**
     * x of pointer 0 at ACTION_DOWN; trackTouchEvent compares the current x with it to tell a
     * rightward drag from a leftward one.
     */
    private float downX = 0;
    /**
     * Collects the x of the down event and of every move in the current gesture; cleared on each
     * ACTION_DOWN.
     */
    private List<Float> moveX = new ArrayList<>();
    private Bitmap l_bg; //左边滑块图像
    private Bitmap m_bg; //中间滑块图像
    private Bitmap r_bg; //右侧滑块图像
    private Bitmap m_progress;//滑过的部分
    private float range_AVG;
    private float rangeL;
    private float rangeR;
    private float bg_middle_left;
    private float bg_middle_right;
    /**
     * Selected positions as fractions of the track, 0 at the left end and 1 at the right; both
     * thumbs start at the ends.
     */
    private double normalizedMinValue = 0.0D;
    private double normalizedMaxValue = 1.0D;
    private final NumberType numberType;
    private int MinValue;
    /**
     * The thumb being dragged, or null when the touch did not start on a thumb; trackTouchEvent
     * moves nothing while it is null.
     */
    private YRangeSeekBar.Thumb pressedThumb = null;
    /**
     * When true, ACTION_MOVE also reports values to the listener, not only ACTION_UP.
     */
    private boolean notifyWhileDragging = false;
    private OnRangeSeekBarChangeListener<T> listener;
    private boolean mIsDragging;
    private final T absoluteMinValue;
    private final T absoluteMaxValue;
    /**
     * Primitive copies of the bounds, used for all the arithmetic so conversions do not unbox T
     * each time.
     */
    private final double absoluteMinValuePrim;
    private final double absoluteMaxValuePrim;
    /**
     * Platform touch slop in pixels, read in init; a move within this distance of mDownMotionX
     * does not start a drag.
     */
    private int mScaledTouchSlop;
    private float mDownMotionX;
    /**
     * Tick labels drawn evenly spaced above the track; their count sets the spacing in onDraw.
     */
    private String[] money = {"10", "15", "20", "25", "35", "45", "55", "100"};
    /**
     * Pointer id whose x drives the thumb; ACTION_DOWN replaces it with the last pointer, and
     * pointer down and up events update it.
     */
    private int mActivePointerId = 255;
    float mTouchProgressOffset;

    public boolean isNotifyWhileDragging() {
        return this.notifyWhileDragging;
    }

    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }

    public T getAbsoluteMinValue() {
        return this.absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return this.absoluteMaxValue;
    }

    /**
     * A min fraction of exactly 0 is read at 0.0102 instead. On a 0 to 100 Integer range, 0 gives
     * v = 0, which matches no band in NumberType.toNumber and falls to the last branch, reading 2;
     * 0.0102 gives v = 1.02, and 1.02 / 1.17 truncates to 0.
     */
    public T getSelectedMinValue() {
        if (this.normalizedMinValue == 0.0D) {
            double minNormalized = 0.0102;
            return this.normalizedToValue(minNormalized);
        } else {
            return this.normalizedToValue(this.normalizedMinValue);
        }
    }

    /**
     * Equal bounds give no scale, so the min thumb goes to the left end; otherwise the value maps
     * through valueToNormalized and the setter clamps it to the max thumb.
     */
    public void setSelectedMinValue(T value) {
        if (0.0D == this.absoluteMaxValuePrim - this.absoluteMinValuePrim) {
            this.setNormalizedMinValue(0.0D);
        } else {
            this.setNormalizedMinValue(this.valueToNormalized(value));
        }

    }

    public T getSelectedMaxValue() {
        return this.normalizedToValue(this.normalizedMaxValue);
    }

    /**
     * Equal bounds put the max thumb at the right end; otherwise the setter keeps the mapped value
     * at or above the min thumb.
     */
    public void setSelectedMaxValue(T value) {
        if (0.0D == this.absoluteMaxValuePrim - this.absoluteMinValuePrim) {
            this.setNormalizedMaxValue(1.0D);
        } else {
            this.setNormalizedMaxValue(this.valueToNormalized(value));
        }

    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * The number type is taken from the min bound alone; an unsupported type makes
     * NumberType.fromNumber throw IllegalArgumentException before init runs.
     */
    public YRangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) throws IllegalArgumentException {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        this.absoluteMinValuePrim = absoluteMinValue.doubleValue();
        this.absoluteMaxValuePrim = absoluteMaxValue.doubleValue();
        this.numberType = NumberType.fromNumber(absoluteMinValue);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.init();
    }

    private final void init() {
        ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
        this.mScaledTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * A disabled view consumes every event without moving anything. A gesture that starts on a
     * thumb drags it through trackTouchEvent until ACTION_UP or ACTION_CANCEL; one that misses
     * both thumbs goes to ImageView's handling on ACTION_DOWN. ACTION_UP always clears the pressed
     * thumb and, with a listener set, reports the current values, even after a tap.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            return true;
        } else {
            boolean handled = true;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (!moveX.isEmpty()) {
                        moveX.clear();
                    }
                    // The last pointer of the event becomes the active one; its x is the reference
                    // for choosing a thumb and for the slop test.
                    this.mActivePointerId = event.getPointerId(event.getPointerCount() - 1);
                    int pointerIndex = event.findPointerIndex(this.mActivePointerId);
                    this.mDownMotionX = event.getX(pointerIndex);
                    this.pressedThumb = this.evalPressedThumb(this.mDownMotionX);
                    // downX takes pointer 0's x, not the active pointer's; with a single finger
                    // they are the same.
                    downX = event.getX();
                    moveX.add(downX);
                    if (this.pressedThumb == null) {
                        handled = super.onTouchEvent(event);
                    } else {
                        // A touch on a thumb starts dragging at once, without waiting for the
                        // slop, so the thumb jumps to the finger on the down event.
                        this.setPressed(true);
                        this.invalidate();
                        this.onStartTrackingTouch();
                        this.trackTouchEvent(event);
                        this.attemptClaimDrag();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.mIsDragging) {
                        this.trackTouchEvent(event);
                        this.onStopTrackingTouch();
                        this.setPressed(false);
                    } else {
                        // With no drag in progress the track call is wrapped in start and stop, so
                        // mIsDragging still ends false; with no pressed thumb, trackTouchEvent
                        // changes nothing.
                        this.onStartTrackingTouch();
                        this.trackTouchEvent(event);
                        this.onStopTrackingTouch();
                    }

                    this.pressedThumb = null;
                    this.invalidate();
                    if (this.listener != null) {
                        this.listener.onRangeSeekBarValuesChanged(this, this.getSelectedMinValue(), this.getSelectedMaxValue());
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX.add(event.getX());
                    if (this.pressedThumb != null) {
                        if (this.mIsDragging) {
                            this.trackTouchEvent(event);
                        } else {
                            int index = event.findPointerIndex(this.mActivePointerId);
                            float x = event.getX(index);
                            // A drag that has not started yet begins only after the active pointer
                            // moves more than the touch slop from where it went down.
                            if (Math.abs(x - this.mDownMotionX) > (float) this.mScaledTouchSlop) {
                                this.setPressed(true);
                                this.invalidate();
                                this.onStartTrackingTouch();
                                this.trackTouchEvent(event);
                                this.attemptClaimDrag();
                            }
                        }

                        // Reported on every move while a thumb is held, whether or not the drag
                        // has started.
                        if (this.notifyWhileDragging && this.listener != null) {
                            this.listener.onRangeSeekBarValuesChanged(this, this.getSelectedMinValue(), this.getSelectedMaxValue());
                        }
                    }
                    break;
                // Cancel ends the drag but leaves pressedThumb set and makes no listener call.
                case MotionEvent.ACTION_CANCEL:
                    if (this.mIsDragging) {
                        this.onStopTrackingTouch();
                        this.setPressed(false);
                    }

                    this.invalidate();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The highest-index pointer becomes active and its x the new down reference,
                    // so the slop test restarts from it.
                    int index = event.getPointerCount() - 1;
                    this.mDownMotionX = event.getX(index);
                    this.mActivePointerId = event.getPointerId(index);
                    this.invalidate();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    this.onSecondaryPointerUp(event);
                    this.invalidate();
            }

            return handled;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * When the active pointer lifts, control passes to pointer index 1 if the lifted one was index
     * 0, otherwise to index 0, and that pointer's x resets mDownMotionX. Lifting any other pointer
     * changes nothing.
     */
    private final void onSecondaryPointerUp(MotionEvent ev) {
        // The pointer index sits in the second byte of the action value; masking and shifting
        // extract it.
        int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == this.mActivePointerId) {
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            this.mDownMotionX = ev.getX(newPointerIndex);
            this.mActivePointerId = ev.getPointerId(newPointerIndex);
        }

    }

    /**
     * Moves the pressed thumb to the active pointer's x, while the direction comes from pointer
     * 0's x against downX. A min thumb going right, or a max thumb going left, is held once the
     * selection is 1 unit wide or less: with min 30 and max 31, 31 - 30 = 1, so the min thumb
     * stops going right but can still go left. The min thumb also stops going right from 100, and
     * the max thumb stops going left at 10 or below.
     */
    private final void trackTouchEvent(MotionEvent event) {
        int pointerIndex = event.findPointerIndex(this.mActivePointerId);
        float x = event.getX(pointerIndex);
        if (YRangeSeekBar.Thumb.MIN.equals(this.pressedThumb)) {
            if (event.getX() - downX >= 0) {
                // Values are compared through their string form, so this relies on T's toString
                // parsing as a double.
                if (!(Double.parseDouble(this.getSelectedMinValue() + "") >= 100) && !(Double.parseDouble(this.getSelectedMaxValue() + "") - Double.parseDouble(this.getSelectedMinValue() + "") <= 1)) {
                    this.setNormalizedMinValue(this.screenToNormalized(x));
                }
            } else {
                this.setNormalizedMinValue(this.screenToNormalized(x));
            }
        } else if (YRangeSeekBar.Thumb.MAX.equals(this.pressedThumb)) {
            if (event.getX() - downX >= 0) {
                this.setNormalizedMaxValue(this.screenToNormalized(x));
            } else {
                if (!(Double.parseDouble(this.getSelectedMaxValue() + "") <= 10) && !(Double.parseDouble(this.getSelectedMaxValue() + "") - Double.parseDouble(this.getSelectedMinValue() + "") <= 1)) {
                    this.setNormalizedMaxValue(this.screenToNormalized(x));
                }
            }
        }

    }

    /**
     * Asks the parent chain not to intercept the rest of the gesture, so a scrolling container
     * does not take over a horizontal thumb drag.
     */
    private void attemptClaimDrag() {
        if (this.getParent() != null) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }

    }

    void onStartTrackingTouch() {
        this.mIsDragging = true;
    }

    void onStopTrackingTouch() {
        this.mIsDragging = false;
    }

    /**
     * Height starts from the thumb bitmap. When the height mode is not UNSPECIFIED (mode 0), it is
     * capped by the spec size and two lines of value text are added; a fixed 120 px is then added
     * in every mode.
     */
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 200;
        // In UNSPECIFIED mode the width falls back to 200 px.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        int height = this.thumbImage.getHeight();
        if (MeasureSpec.getMode(heightMeasureSpec) != 0) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec)) + (int) this.getFontHeight(this.thumbValuePaint) * 2;
        }

        height += 120;
        this.setMeasuredDimension(width, height);
    }

    /**
     * Draws in layers, later ones on top: tick labels and lines, the left cap, right cap and
     * stretched middle of the track, the band between the thumbs, then both thumbs and their
     * labels. The track bitmaps are decoded again on every frame, and both scaled copies are
     * rebuilt each time.
     */
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paintTV = new Paint();
        paintTV.setColor(Color.GRAY);
        paintTV.setStrokeWidth(2);
        Paint text_Paint = new Paint();
// 文字居中对齐
        text_Paint.setTextAlign(Paint.Align.CENTER);
        text_Paint.setColor(Color.RED);
        text_Paint.setTextSize(24);
        Paint.FontMetrics fm1 = text_Paint.getFontMetrics();
// 文字垂直居中
        float offY1 = (fm1.bottom - fm1.top) / 2- fm1.bottom;
        // Baseline of the tick labels: the centring offset above, plus 30 px from the top of the
        // view.
        float newY1 = 0 + offY1+30;
        // Spacing divides the inset track into money.length + 1 gaps, 9 for the 8 labels. Label i
        // sits at half the thumb width plus i gaps plus 2.15 paddings; the thumb width is halved
        // in integer arithmetic before the float addition.
        float dis = (getWidth() - 2 * padding) / (money.length + 1);
        for (int i = 0; i < money.length; i++) {
            canvas.drawText(money[i], (float) (thumbImage.getWidth() / 2 + i * dis + padding * 2.15), newY1, text_Paint);
            // Each label gets a grey vertical tick at the same x, from y 50 to y 85.
            canvas.drawLine((float) (thumbImage.getWidth() / 2 + i * dis + padding * 2.15), 50, (float) (thumbImage.getWidth() / 2 + i * dis + padding * 2.15), 85, paintTV);
        }
        l_bg = BitmapFactory.decodeResource(getResources(), R.drawable.priceleft);
        m_bg = BitmapFactory.decodeResource(getResources(), R.drawable.pricecenter);
        r_bg = BitmapFactory.decodeResource(getResources(), R.drawable.priceright);
        m_progress = BitmapFactory.decodeResource(getResources(), R.drawable.abc1);
        // padding equals thumbHalfWidth, so the middle piece starts right after the left cap's
        // width and ends one cap width plus padding before the right edge.
        bg_middle_left = padding - thumbHalfWidth + l_bg.getWidth();
        bg_middle_right = getWidth() - padding-l_bg.getWidth();
        //左侧
        canvas.drawBitmap(l_bg, padding , 60+(getHeight()-l_bg.getHeight())*0.1F, paint);
        //中间
        float scale = (bg_middle_right-bg_middle_left)/ m_progress.getWidth();
        Matrix mx = new Matrix();
        // The middle piece is stretched horizontally only, by the gap between the caps over the
        // progress bitmap's width.
        mx.postScale(scale,1);
        Bitmap m_bg_new =Bitmap.createBitmap(m_bg, 0, 0, m_progress.getWidth(), m_progress.getHeight(), mx, true);
        //右侧
        canvas.drawBitmap(r_bg, bg_middle_right, 60+(getHeight()-r_bg.getHeight())*0.1F, paint);
        canvas.drawBitmap(m_bg_new, bg_middle_left-padding, 60+(getHeight()-m_bg.getHeight())*0.1F, paint);
        //左右滑块中间进度图像
        rangeL = normalizedToScreen(this.normalizedMinValue);//左边滑块的位置
        rangeR = normalizedToScreen(this.normalizedMaxValue);
        float pro_scale = (this.rangeR - this.rangeL) / m_progress.getWidth();
        // Skipped when both thumbs land on the same pixel column, because a zero scale would ask
        // for a zero-width bitmap. Any exception from the scaled copy is logged, and the band is
        // left out of this frame.
        if (pro_scale > 0) {
            Matrix pro_mx = new Matrix();
            pro_mx.postScale(pro_scale, 1);
            try {
                Bitmap m_progress_new = Bitmap.createBitmap(m_progress, 0, 0, m_progress.getWidth(), m_progress.getHeight(), pro_mx, true);
                canvas.drawBitmap(m_progress_new, this.rangeL, 60+(getHeight()-m_progress.getHeight())*0.1F, paint);
            } catch (Exception e) {
                Log.e(TAG, "IllegalArgumentException--" + "width=" + m_progress.getWidth() + "Height=" + m_progress.getHeight() + "pro_scale=" + pro_scale, e);
            }
        }
//滑块最小值图像
        this.drawThumb(this.normalizedToScreen(this.normalizedMinValue), YRangeSeekBar.Thumb.MIN.equals(this.thumbPressedImage), canvas);
//滑块最大值图像
        this.drawThumT(this.normalizedToScreen(this.normalizedMaxValue), YRangeSeekBar.Thumb.MAX.equals(this.pressedThumb), canvas);
//滑块上最大值数字
        this.drawThumbMaxValue(this.normalizedToScreen(this.normalizedMaxValue), this.getSelectedMaxValue() + "", canvas);
//滑块上最小值数字
        this.drawThumbMinValue(this.normalizedToScreen(this.normalizedMinValue), this.getSelectedMinValue() + "", canvas);
    }

    /**
     * Only the two fractions are saved; bounds, listener and drag state are not. The view must be
     * rebuilt with the same bounds for the fractions to mean the same values again.
     */
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", this.normalizedMinValue);
        bundle.putDouble("MAX", this.normalizedMaxValue);
        return bundle;
    }

    protected void onRestoreInstanceState(Parcelable parcel) {
        // The parcel must be the Bundle built by onSaveInstanceState. The fractions are assigned
        // without the setters' clamping, and no redraw is requested here.
        Bundle bundle = (Bundle) parcel;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        this.normalizedMinValue = bundle.getDouble("MIN");
        this.normalizedMaxValue = bundle.getDouble("MAX");
    }

    private void drawThumT(float screenCoord, boolean pressed, Canvas canvas) {
        // The max thumb is centred on screenCoord horizontally and on 15% of the view height
        // vertically; both branches pick thumbImage, so pressing does not change its look.
        canvas.drawBitmap(pressed ? this.thumbImage : this.thumbImage, screenCoord - this.thumbHalfWidth, 0.15F * (float) this.getHeight() - this.thumbHalfHeight, this.paint);
    }

    private void drawThumb(float screenCoord, boolean pressed, Canvas canvas) {
        // The min thumb uses thumbPressedImage centred on 65% of the view height, so the two
        // thumbs sit on separate rows; the pressed flag is not read.
        canvas.drawBitmap(this.thumbPressedImage, screenCoord - this.thumbHalfWidth, 0.65F * (float) this.getHeight() - this.thumbHalfHeight, this.paint);
    }

    private void drawThumbMinValue(float screenCoord, String text, Canvas canvas) {
        // The label baseline is 52 px below the view's middle. Its x is the thumb's left edge plus
        // a share of the thumb width that shrinks as the number grows longer: a third below 10, a
        // quarter from 10 to 99, a twelfth from 100. If the label's right end would reach the max
        // thumb's left edge while the min thumb is dragged, the label is pinned to end at that
        // edge.
        float maxThumbleft = normalizedToScreen(this.normalizedMaxValue) - this.thumbHalfWidth;
        float textRight = screenCoord - this.thumbHalfWidth + getFontlength(this.thumbValuePaint, text);
        //小于10的值
        if (Double.parseDouble(text) < 10d) {
            if (textRight >= maxThumbleft) {
                if (pressedThumb == Thumb.MIN) {
                    canvas.drawText(text, maxThumbleft - getFontlength(thumbValuePaint, text) + thumbWidth / 3, 0.5F * (float) this.getHeight() + 52F, thumbValuePaint);
                } else {
                    // textRight minus the text length is the thumb's left edge again, so a min
                    // thumb that is not held keeps its label in the normal place.
                    canvas.drawText(text, (textRight - getFontlength(thumbValuePaint, text)+thumbWidth/3), 0.5F * (float) this.getHeight() + 52F, thumbValuePaint);
                }
            } else {
                canvas.drawText(text, screenCoord - this.thumbHalfWidth +thumbWidth/3, 0.5F * (float) this.getHeight() + 52F, thumbValuePaint);
            }
        }//大于等于10的值
        else if (10d <= Double.parseDouble(text) || Double.parseDouble(text) <= 100) {
            if (Double.parseDouble(text) < 100) { //小于100的值
                if (textRight >= maxThumbleft) {
                    if (pressedThumb == Thumb.MIN) {
                        canvas.drawText(text, maxThumbleft - getFontlength(thumbValuePaint, text) + thumbWidth / 4, 0.5F * (float) this.getHeight() + 52F, thumbValuePaint);
                    } else {
                        canvas.drawText(text, textRight - getFontlength(thumbValuePaint, text) + thumbWidth / 4, 0.5F * (float) this.getHeight() + 52F, thumbValuePaint);
                    }
                } else {
                    canvas.drawText(text, screenCoord - this.thumbHalfWidth + thumbWidth / 4, 0.5F * (float) this.getHeight() + 52F, thumbValuePaint);
                }
            } else {//大于等于100的值
                if (textRight >= maxThumbleft) {
                    if (pressedThumb == Thumb.MIN) {
                        canvas.drawText(text, maxThumbleft - getFontlength(thumbValuePaint, text) + thumbWidth / 12, 0.5F * (float) this.getHeight() + 52F, thumbValuePaint);
                    } else {
                        canvas.drawText(text, textRight - getFontlength(thumbValuePaint, text) + thumbWidth / 12, 0.5F * (float) this.getHeight() + 52F, thumbValuePaint);
                    }
                } else {
                    canvas.drawText(text, screenCoord - this.thumbHalfWidth + thumbWidth / 12, 0.5F * (float) this.getHeight() + 52F, thumbValuePaint);
                }
            }
        }
    }

    private void drawThumbMaxValue(float screenCoord, String text, Canvas canvas) {
        // Right end of the min value text, measured from the min thumb's left edge, used to keep
        // the max label clear of it.
        float minThumbValueRight = normalizedToScreen(this.normalizedMinValue) - this.thumbHalfWidth
                + getFontlength(this.thumbValuePaint, this.getSelectedMinValue() + "");
        float textRight = screenCoord - this.thumbHalfWidth + getFontlength(this.thumbValuePaint, text);
        // The baseline is at 15% of the view height, on the max thumb's row. Values over 100 read
        // "100+" and exactly 100 reads "100", offset by a twelfth of the thumb width; smaller
        // values are offset by a quarter. A label that would run past the right edge is pulled
        // back toward it. While the max thumb is held with its left edge at or before the min
        // label's end, the text starts after that end.
        if (Double.parseDouble(text) > 100) {
            if (textRight >= getWidth()) {
                canvas.drawText("100+", getWidth() - getFontlength(this.thumbValuePaint, text) + thumbWidth / 12, 0.15F * (float) this.getHeight(), this.thumbValuePaint);
            } else if (screenCoord - this.thumbHalfWidth <= minThumbValueRight) {
                if (pressedThumb == Thumb.MAX) {
                    canvas.drawText("100+", this.thumbWidth / 12.0F + minThumbValueRight, 0.15F * (float) this.getHeight(), this.thumbValuePaint);
                } else {
                    canvas.drawText("100+", screenCoord - this.thumbHalfWidth + this.thumbWidth / 12.0F, 0.15F * (float) this.getHeight(), this.thumbValuePaint);
                }

            } else {
                canvas.drawText("100+", screenCoord - this.thumbHalfWidth + this.thumbWidth / 12.0F, 0.15F * (float) this.getHeight(), this.thumbValuePaint);
            }
        } else if (Double.parseDouble(text) == 100) {
            if (textRight >= getWidth()) {
                canvas.drawText("100", getWidth() - getFontlength(this.thumbValuePaint, text) + thumbWidth / 12, 0.15F * (float) this.getHeight(), this.thumbValuePaint);
            } else if (screenCoord - this.thumbHalfWidth <= minThumbValueRight) {
                if (pressedThumb == Thumb.MAX) {
                    canvas.drawText("100", this.thumbWidth / 12.0F + minThumbValueRight, 0.15F * (float) this.getHeight(), this.thumbValuePaint);
                } else {
                    canvas.drawText("100", screenCoord - this.thumbHalfWidth + this.thumbWidth / 12.0F, 0.15F * (float) this.getHeight(), this.thumbValuePaint);
                }
            } else {
                canvas.drawText("100", screenCoord - this.thumbHalfWidth + this.thumbWidth / 12.0F, 0.15F * (float) this.getHeight(), this.thumbValuePaint);
            }
        } else if (textRight >= getWidth()) {
            canvas.drawText(text, getWidth() - getFontlength(this.thumbValuePaint, text) + thumbWidth / 4, 0.15F * (float) this.getHeight(), this.thumbValuePaint);
        } else if (screenCoord - this.thumbHalfWidth <= minThumbValueRight) {
            if (pressedThumb == Thumb.MAX) {
                canvas.drawText(text, this.thumbWidth / 4.0F + minThumbValueRight, 0.15F * (float) this.getHeight(), this.thumbValuePaint);
            } else {
                canvas.drawText(text, screenCoord - this.thumbHalfWidth + this.thumbWidth / 4.0F, 0.15F * (float) this.getHeight(), this.thumbValuePaint);
            }
        } else {
            canvas.drawText(text, screenCoord - this.thumbHalfWidth + this.thumbWidth / 4.0F, 0.15F * (float) this.getHeight(), this.thumbValuePaint);
        }
    }

    private Paint getThumbValuePaint() {
        // White anti-aliased 27 px text for the thumb labels; its font height also feeds
        // onMeasure.
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        p.setFilterBitmap(true);
        p.setTextSize(27.0F);
        return p;
    }

    private float getFontlength(Paint paint, String str) {
        return paint.measureText(str);
    }

    private float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative in FontMetrics, so descent minus ascent is the full line height.
        return fm.descent - fm.ascent;
    }

    /**
     * A touch within half a thumb width of a thumb centre hits it. When both thumbs are hit, the
     * right half of the view picks MIN and the left half picks MAX. Example: on a 400 px view with
     * both thumbs at x 390, 390 / 400 = 0.975 > 0.5 picks MIN, which can move left; MAX could not,
     * since it may neither pass 1 nor drop below MIN.
     */
    private Thumb evalPressedThumb(float touchX) {
        YRangeSeekBar.Thumb result = null;
        boolean minThumbPressed = this.isInThumbRange(touchX, this.normalizedMinValue);
        boolean maxThumbPressed = this.isInThumbRange(touchX, this.normalizedMaxValue);
        if (minThumbPressed && maxThumbPressed) {
            if (touchX / (float) this.getWidth() > 0.5F) {
                result = YRangeSeekBar.Thumb.MIN;
            } else {
                result = YRangeSeekBar.Thumb.MAX;
            }
        } else if (minThumbPressed) {
            result = YRangeSeekBar.Thumb.MIN;
        } else if (maxThumbPressed) {
            result = YRangeSeekBar.Thumb.MAX;
        }

        return result;
    }

    private boolean isInThumbRange(float touchX, double normalizedThumbValue) {
        return Math.abs(touchX - this.normalizedToScreen(normalizedThumbValue)) <= this.thumbHalfWidth;
    }

    public int setNormalizedMinValue(double value) {
        // Capped by normalizedMaxValue and 1, floored at 0, so the min thumb never passes the max
        // thumb; then redraws.
        this.normalizedMinValue = Math.max(0.0D, Math.min(1.0D, Math.min(value, this.normalizedMaxValue)));
        this.invalidate();
        return MinValue;
    }

    public void setNormalizedMaxValue(double value) {
        // Floored by normalizedMinValue and capped at 1, so the max thumb never drops below the
        // min thumb; then redraws.
        this.normalizedMaxValue = Math.max(0.0D, Math.min(1.0D, Math.max(value, this.normalizedMinValue)));
        this.invalidate();
    }

    private T normalizedToValue(double normalized) {
        // Linear interpolation between the bounds, then NumberType converts the result. For
        // Integer the price bands of toNumber apply, so the value is not linear in the fraction:
        // on 0 to 100, 0.5495 gives v = 54.95, which reads 30.
        double v = this.absoluteMinValuePrim + (this.absoluteMaxValuePrim - this.absoluteMinValuePrim) * normalized;
        return (T) this.numberType.toNumber(v);
    }

    /**
     * Inverse of normalizedToValue. Other types map linearly. An Integer goes back through the
     * price scale of NumberType.toNumber to its linear value, as a fraction of the absolute range:
     * for example 30 is in the 25-35 band, (30 - 25) * 1.17 + 49.1 = 54.95, which is 0.5495 of a
     * 0 to 100 range; 10 maps to 11.7, 55 to 85.5 and 100 to 98.
     */
    private double valueToNormalized(T value) {
        // Equal bounds give no scale; 0 is returned instead of dividing by zero.
        if (0.0D == this.absoluteMaxValuePrim - this.absoluteMinValuePrim) {
            return 0.0D;
        } else if (this.numberType != NumberType.INTEGER) {
            return (value.doubleValue() - this.absoluteMinValuePrim) / (this.absoluteMaxValuePrim - this.absoluteMinValuePrim);
        } else {
            // Each band inverts the matching band of NumberType.toNumber, multiplying by the slope
            // that toNumber divides by and adding back the band's start.
            if (value.doubleValue() >= 0 && value.doubleValue() <= 10) { //0-10
                return this.linearToNormalized(value.doubleValue() * 1.17D);
            } else if (value.doubleValue() > 10 && value.doubleValue() < 15) { //10-15
                return this.linearToNormalized((value.doubleValue() - 10) * 2.48D + 11.7D);
            } else if (value.doubleValue() >= 15 && value.doubleValue() < 20) { //15-20
                return this.linearToNormalized((value.doubleValue() - 15) * 2.46D + 24.1D);
            } else if (value.doubleValue() >= 20 && value.doubleValue() < 25) { //20-25
                return this.linearToNormalized((value.doubleValue() - 20) * 2.54D + 36.4D);
            } else if (value.doubleValue() >= 25 && value.doubleValue() < 35) { //25-35
                return this.linearToNormalized((value.doubleValue() - 25) * 1.17D + 49.1D);
            } else if (value.doubleValue() >= 35 && value.doubleValue() < 45) { //35-45
                return this.linearToNormalized((value.doubleValue() - 35) * 1.22D + 60.8D);
            } else if (value.doubleValue() >= 45 && value.doubleValue() < 55) { //45-55
                return this.linearToNormalized((value.doubleValue() - 45) * 1.25D + 73D);
            } else if (value.doubleValue() >= 55 && value.doubleValue() < 100) { //55-100
                return this.linearToNormalized((value.doubleValue() - 55) * 0.2777777777777778 + 85.5D);
            } else {
                // Negative values and values from 100 up land here: v - 2 inverts toNumber's last
                // branch, (int) v + 2.
                return this.linearToNormalized(value.doubleValue() - 2);
            }
        }
    }

    /**
     * The fraction of the absolute range at which normalizedToValue gives this linear value.
     * toNumber truncates, so the point goes 0.001 past it; exactly on it, rounding could read the
     * value back one less.
     */
    private double linearToNormalized(double linear) {
        return (linear + 0.001D - this.absoluteMinValuePrim) / (this.absoluteMaxValuePrim - this.absoluteMinValuePrim);
    }

    private int normalizedToScreen(double normalizedCoord) {
        // Fraction to the pixel x of a thumb centre: 0 maps to padding and 1 to width - padding,
        // truncated toward zero.
        return (int) (this.padding + ((float) this.getWidth() - 2.0F * this.padding) * normalizedCoord);
    }

    private double screenToNormalized(float screenCoord) {
        // Inverse of normalizedToScreen, clamped to [0, 1] so a finger beyond either end pins the
        // thumb there. A view no wider than two paddings has no track, and 0 is returned instead
        // of dividing by zero or a negative width. Example: width 400, padding 20, x 200 gives 180
        // / 360 = 0.5.
        int width = this.getWidth();
        if (width <= 2.0F * this.padding) {
            return 0.0D;
        } else {
            double result = (screenCoord - this.padding) / ((float) width - 2.0F * this.padding);
            return Math.min(1.0D, Math.max(0.0D, result));
        }
    }

    /**
     * Records which boxed Number type the bounds use, so computed doubles can be turned back into
     * that type.
     */
    @SuppressLint({"UseValueOf"})
    private static enum NumberType {
        LONG,
        DOUBLE,
        INTEGER,
        FLOAT,
        SHORT,
        BYTE,
        BIG_DECIMAL;

        private NumberType() {
        }

        // Checked in the order Long, Double, Integer, Float, Short, Byte, BigDecimal; any other
        // Number subclass throws IllegalArgumentException, and a null value throws
        // NullPointerException while the message is built.
        public static <E extends Number> NumberType fromNumber(E value) throws IllegalArgumentException {
            YRangeSeekBar.NumberType type;
            if (value instanceof Long) {
                type = LONG;
            } else if (value instanceof Double) {
                type = DOUBLE;
            } else if (value instanceof Integer) {
                type = INTEGER;
            } else if (value instanceof Float) {
                type = FLOAT;
            } else if (value instanceof Short) {
                type = SHORT;
            } else if (value instanceof Byte) {
                type = BYTE;
            } else {
                if (!(value instanceof BigDecimal)) {
                    throw new IllegalArgumentException("Number class '" + value.getClass().getName() + "' is not supported");
                }
                type = BIG_DECIMAL;
            }

            return type;
        }

        // Integral types truncate toward zero. For Integer, v is read through piecewise linear
        // price bands. Example: 60.8 <= 66.9 < 73 gives (66.9 - 60.8) / 1.22 + 35 = 40.
        @SuppressLint({"UseValueOf"})
        public Number toNumber(double value) {
            switch (this) {
                case LONG:
                    return new Long((long) value);
                case DOUBLE:
                    return value;
                case INTEGER:
                    // This band requires v > 0, so 0 and negative values skip every band and fall
                    // to the last branch.
                    if (value > 0 && value < 11.7) { //0-10
                        double result = value / 1.17;
                        return new Integer((int) result);
                    } else if (11.7 <= value && value <= 24.1) { //10-15
                        double result = (value - 11.7) / 2.48 + 10;
                        return new Integer((int) result);
                    } else if (24.1 <= value && value < 36.4) { //15-20
                        double result = (value - 24.1) / 2.46 + 15;
                        return new Integer((int) result);
                    } else if (36.4 <= value && value < 49.1) { //20-25
                        double result = (value - 36.4) / 2.54 + 20;
                        return new Integer((int) result);
                    } else if (49.1 <= value && value < 60.8) { //25-35
                        double result = (value - 49.1) / 1.1699999999999995 + 25;
                        return new Integer((int) result);
                    } else if (60.8 <= value && value < 73 ) { //35-45
                        double result = (value - 60.8) / 1.2200000000000002 + 35;
                        return new Integer((int) result);
                    } else if (73 <= value && value < 85.5) { //45-55
                        double result = (value - 73) / 1.25 + 45;
                        return new Integer((int) result);
                    } else if (85.5 <= value && value < 98 ) { //55-100
                        double result = (value - 85.5) / 0.2777777777777778 + 55;
                        return new Integer((int) result);
                    } else if (98 <= value && value < 98.3) { //98-98.3
                        return new Integer(100);
                    } else {
                        // Outside the bands the value is v truncated and raised by 2: 99.5 gives
                        // 101, 0 gives 2 and -1.5 gives 1.
                        return new Integer((int) value+2);
                    }
                case FLOAT:
                    return new Float(value);
                case SHORT:
                    return new Short((short) value);
                case BYTE:
                    return new Byte((byte) value);
                case BIG_DECIMAL:
                    // new BigDecimal(double) keeps the exact binary value of the double, so 0.1
                    // becomes a long decimal expansion.
                    return new BigDecimal(value);
                default:
                    throw new InstantiationError("can't convert " + this + " to a Number object");
            }
        }
    }

    /**
     * Called with both selected values on ACTION_UP, and on each move while a thumb is held when
     * notifyWhileDragging is set.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(YRangeSeekBar<?> seekBar, T minValue, T maxValue);
    }

    /**
     * Which thumb a gesture holds; a null pressedThumb means neither.
     */
    private static enum Thumb {
        MIN,
        MAX;

        private Thumb() {
        }
    }
}
