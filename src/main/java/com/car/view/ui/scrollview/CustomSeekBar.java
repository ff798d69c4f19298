/*
 * A two-thumb range slider drawn over a row of scale marks: one thumb sits above the bar, one
 * below, and the span between their centres is filled. Values map to pixels by linear
 * interpolation between evenly spaced marks, so the mark array from setCalibrations must be in
 * place before the first measure or draw. A touch drags a thumb, and each redraw converts both
 * thumb positions back to values. Lifting the finger snaps the dragged thumb to its rounded value
 * and notifies the ActionUpListener. setMin and setMax only flag a pending position, which the
 * next onDraw applies.
 */
package com.car.view.ui.scrollview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvavio.car8891.R;

/**
 * The thumb rectangles drive the selected values: the value fields are recomputed from them on
 * every draw.
 */
public class CustomSeekBar extends View {
    //光标图片
    private Bitmap mTopBitmap, mBottomBitmap;
    //长度和高度
    private int mCursorWidth, mCursorHeight;
    //刻度数组
    private int[] mCalibrationArray;
    //进度条画笔，文字画笔，光标里文字画笔，进度条背景画笔，进度条背景描边，进度条可拉动范围画笔，刻度线条画笔
    private Paint mCursorPaint, mTextPaint, mCursorTextPaint, mBarBackgroundPaint, mBarBackgroundStrokePaint, mRangePaint, mVerticalLinePaint;
    /**
     * Read from styled attribute index 1 in pixels, default 20; it is also the vertical gap
     * between the two thumb rows.
     */
    private int mBarHeight;//进度条高度
    //刻度文字限制文字宽高
    private Rect mTextBounds;
    //光标
    private RectF mCursorBottomDstRect, mCursorTopDstRect;
    //上下光标刻度值，最大刻度值
    private int mBottomCalibration, mTopCalibration;
    //额外长度(进度条背景大于光标，所以需要对比的进度条长度是缩短的)
    private int mExtraLength = 5;
    //按下的位置
    private float mDownX = 0, mDownY = 0;
    //进度条外描边大小
    private final int BAR_STROKE_WIDTH = 10;
    //刻度线高度
    private final int VERTICAL_LINE_HEIGHT = 20;
    /**
     * Set in onMeasure as the view width minus one thumb width, so a thumb's left edge can travel
     * from 0 to mBarWidth; mark spacing uses this minus mExtraLength.
     */
    private int mBarWidth;//进度条背景大小 = 进度条宽度 - 左右光标大小
    //左右下标值有有进行改变
    private boolean mMaxSet = false, mMinSet = false;
    //上下光标按下判断
    private boolean mIsTopPressed = false, mIsBottomPressed = false;
    //是否已测量
    private boolean mMeasured = false;

    //回调方法判断
    private ActionUpListener mActionUpListener;

    //回调方法接口
    public interface ActionUpListener {
        /**
         * Called on every ACTION_UP after the dragged thumb has been snapped, even when no thumb
         * was pressed.
         */
        void actionUp();
    }

    /**
     * Reads colours, sizes and thumb images from the CustomSeekBar styleable by raw index, falling
     * back to the inline defaults; the TypedArray is recycled only after every value has been
     * read.
     */
    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomSeekBar,
                0, 0);

        // Both thumbs fall back to the same drawable when their attribute is missing.
        int topIcon = a.getResourceId(8, 2131231487);
        mTopBitmap = BitmapFactory.decodeResource(context.getResources(), topIcon);
        int bottomIcon = a.getResourceId(2, 2131231487);
        mBottomBitmap = BitmapFactory.decodeResource(context.getResources(), bottomIcon);


        mBarHeight = a.getDimensionPixelSize(1, 20);

        int calibrationTextSize = a.getDimensionPixelSize(4, 20);
        int calibrationTextColor = a.getColor(3, 0xff888888);

        int cursorTextSize = a.getDimensionPixelSize(6, 20);
        int cursorTextColor = a.getColor(5, 0xffffffff);

        int barBackgroundColor = a.getColor(0, 0xfffff2ea);
        int rangeColor = a.getColor(7, 0xffff8e49);
        a.recycle();

        // Thumb bitmaps need no colour, so this paint only sets anti-aliasing.
        mCursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(calibrationTextSize);
        mTextPaint.setColor(calibrationTextColor);

        mCursorTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCursorTextPaint.setTextSize(cursorTextSize);
        mCursorTextPaint.setColor(cursorTextColor);

        mBarBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarBackgroundPaint.setColor(barBackgroundColor);


        // The default style is fill, and the inner bar fill is inset by BAR_STROKE_WIDTH on each
        // side, so this colour shows as a border of that width.
        mBarBackgroundStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarBackgroundStrokePaint.setStrokeWidth(BAR_STROKE_WIDTH);
        mBarBackgroundStrokePaint.setColor(0x14933723);

        mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRangePaint.setColor(rangeColor);

        mVerticalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mVerticalLinePaint.setColor(0xFFFF0000);


        // A shared scratch rect for every text measurement; its values hold only until the next
        // getTextBounds call.
        mTextBounds = new Rect();

        mCursorBottomDstRect = new RectF();
        mCursorTopDstRect = new RectF();

    }

    /**
     * Height stacks the label-and-tick row (or one thumb height if that is taller), the bar, and
     * the bottom thumb row; for example text 14 high, ticks 20, thumb 40 and bar 20 give max(34,
     * 40) + 20 + 40 = 100.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Both thumbs are sized from the top bitmap, so the bottom image is scaled into the same
        // box when drawn.
        mCursorWidth = mTopBitmap.getWidth();
        mCursorHeight = mTopBitmap.getHeight();

        //获取自定义view长度参数
        mTextPaint.getTextBounds("" + mCalibrationArray[0], 0, 1, mTextBounds);
        // Label height comes from the first character of the first mark, measured just above; that
        // call throws if setCalibrations has not been called yet.
        int height = Math.max(mTextBounds.height() + VERTICAL_LINE_HEIGHT, mCursorHeight) + mBarHeight + mCursorHeight;
        setMeasuredDimension(width, height);
        //初始化上下光标位置
        if (!mMeasured) {
            // Initial positions are set only once, so a later re-measure keeps the dragged
            // positions. The bottom thumb starts at the far left, and the top thumb starts at the
            // far right, which getCalibration reads as unlimited. Each box is shortened by the
            // same dimension resource on the side facing the bar.
            mCursorBottomDstRect.set(0, height - mCursorHeight + getResources().getDimensionPixelSize(2131170527), mCursorWidth, height);
            mCursorTopDstRect.set(width - mCursorWidth, height - mCursorHeight * 2 - mBarHeight, width, height - mCursorHeight - mBarHeight - getResources().getDimensionPixelSize(2131170527));
            mMeasured = true;
        }
        // Recomputed on every measure, so a width change rescales mark spacing even though the
        // thumb rects are not moved.
        mBarWidth = MeasureSpec.getSize(widthMeasureSpec) - mCursorWidth;
        mMeasured = true;
    }

    /**
     * Draw order: bottom thumb, bar, ticks and labels, top thumb, range fill, then the value text
     * inside each thumb, so the range fill paints over the bar background.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //左右光标不能越界显示
        if (mCursorBottomDstRect.left < 0) {
            mCursorBottomDstRect.left = 0;
            mCursorBottomDstRect.right = mCursorWidth;
        }

        if (mCursorBottomDstRect.right >= getMeasuredWidth()) {
            mCursorBottomDstRect.right = getMeasuredWidth();
            mCursorBottomDstRect.left = getMeasuredWidth() - mCursorWidth;
        }
        if (mCursorTopDstRect.left < 0) {
            mCursorTopDstRect.left = 0;
            mCursorTopDstRect.right = mCursorWidth;
        }

        if (mCursorTopDstRect.right >= getMeasuredWidth()) {
            mCursorTopDstRect.right = getMeasuredWidth();
            mCursorTopDstRect.left = getMeasuredWidth() - mCursorWidth;
        }
        //传进来的范围值发生变化，需要重新计算左右光标位置
        if (mMinSet) {
            //通过数值设置光标位置
            setCursorPosition(mBottomCalibration, mCursorBottomDstRect);
            // Clearing the flag makes a setMin value apply once; after that the rect drives the
            // value again.
            mMinSet = false;
        }

        canvas.drawBitmap(mBottomBitmap, null, mCursorBottomDstRect, mCursorPaint);

        //画进度条（描边）
        canvas.drawRect(mCursorWidth / 2, getMeasuredHeight() - mCursorHeight - mBarHeight, getMeasuredWidth() - mCursorWidth / 2, getMeasuredHeight() - mCursorHeight, mBarBackgroundStrokePaint);
        // The bar runs from the centre of a thumb at the left edge to the centre of a thumb at the
        // right edge, so thumb centres line up with the bar ends at both limits.
        canvas.drawRect(mCursorWidth / 2 + BAR_STROKE_WIDTH, getMeasuredHeight() - mCursorHeight - mBarHeight + BAR_STROKE_WIDTH, getMeasuredWidth() - mCursorWidth / 2 - BAR_STROKE_WIDTH, getMeasuredHeight() - mCursorHeight - BAR_STROKE_WIDTH, mBarBackgroundPaint);


        String calibrationText;
        //计算距离每个刻度是多少
        float averDistance = (mBarWidth - mExtraLength) / (mCalibrationArray.length - 1);

        // Mark i is drawn at i times the spacing from the left thumb centre. The spacing is
        // (mBarWidth - mExtraLength) / (marks - 1) in integer arithmetic, so 595 over 4 marks puts
        // the ticks 198 px apart. Fewer than two marks makes that division throw.
        for (int i = 0; i < mCalibrationArray.length; i++) {
            calibrationText = "";
            if (i == mCalibrationArray.length - 1) {
                calibrationText += mCalibrationArray[i];
            } else {
                calibrationText += mCalibrationArray[i];
            }
            mTextPaint.getTextBounds(calibrationText, 0, calibrationText.length(), mTextBounds);
            float x = (float) (i) * averDistance;
            canvas.drawLine(mCursorWidth / 2 + x, getMeasuredHeight() - mCursorHeight - mBarHeight - VERTICAL_LINE_HEIGHT, mCursorWidth / 2 + x, getMeasuredHeight() - mCursorHeight - mBarHeight, mVerticalLinePaint);
            // The label is centred on its tick and uses the tick's top as its baseline, so the
            // text sits just above the tick.
            canvas.drawText(calibrationText, (mCursorWidth / 2 + x) - mTextBounds.width() / 2, getMeasuredHeight() - mCursorHeight - mBarHeight - VERTICAL_LINE_HEIGHT, mTextPaint);
        }

        //通过数值设置光标位置
        if (mMaxSet) {
            // Applied before the recompute below; otherwise the pending setMax value would be
            // overwritten from the old rect position.
            setCursorPosition(mTopCalibration, mCursorTopDstRect);
            mMaxSet = false;
        }

        canvas.drawBitmap(mTopBitmap, null, mCursorTopDstRect, mCursorPaint);

        // The fill runs between the two thumb centres, whichever thumb is further left, so a
        // crossed pair still shows a range.
        if (mCursorBottomDstRect.left <= mCursorTopDstRect.left) {
            canvas.drawRect(mCursorBottomDstRect.right - mCursorBottomDstRect.width() / 2, getMeasuredHeight() - mCursorHeight - mBarHeight, mCursorTopDstRect.right - mCursorTopDstRect.width() / 2, getMeasuredHeight() - mCursorHeight, mRangePaint);
        } else {
            canvas.drawRect(mCursorTopDstRect.right - mCursorTopDstRect.width() / 2, getMeasuredHeight() - mCursorHeight - mBarHeight, mCursorBottomDstRect.right - mCursorBottomDstRect.width() / 2, getMeasuredHeight() - mCursorHeight, mRangePaint);
        }

        String cursorText = "不限";
        // Both values are re-derived from the rects here, and getMin, getMax and the ACTION_UP
        // snap read these fields.
        mTopCalibration = getCalibration(mCursorTopDstRect);
        // Integer.MAX_VALUE marks the right-edge unlimited band and is shown as text instead of a
        // number.
        if (mTopCalibration == Integer.MAX_VALUE) {
            cursorText = "不限";
        } else {
            cursorText = "" + mTopCalibration;
        }


        mCursorTextPaint.getTextBounds(cursorText, 0, cursorText.length(), mTextBounds);
        // Centres the text in the thumb: x subtracts half the text width, and the baseline drops
        // half the text height below the thumb's vertical centre.
        canvas.drawText(cursorText, (mCursorTopDstRect.left + mCursorTopDstRect.right) / 2 - mTextBounds.width() / 2, (mCursorTopDstRect.top + mCursorTopDstRect.bottom) / 2 + mTextBounds.height() / 2, mCursorTextPaint);


        cursorText = "不限";
        mBottomCalibration = getCalibration(mCursorBottomDstRect);
        if (mBottomCalibration == Integer.MAX_VALUE) {
            cursorText = "不限";
        } else {
            cursorText = "" + mBottomCalibration;
        }

        mCursorTextPaint.getTextBounds(cursorText, 0, cursorText.length(), mTextBounds);
        canvas.drawText(cursorText, (mCursorBottomDstRect.left + mCursorBottomDstRect.right) / 2 - mTextBounds.width() / 2, (mCursorBottomDstRect.top + mCursorBottomDstRect.bottom) / 2 + mTextBounds.height() / 2, mCursorTextPaint);

    }

    /**
     * Returns true for every action so the view keeps receiving the rest of each gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mIsBottomPressed) {
                    // The offset is measured from the previous event, not from ACTION_DOWN,
                    // because mDownX advances on each move; a drag from x 100 to 130 to 150 moves
                    // the thumb by 30, then by 20.
                    float offsetX = event.getX() - mDownX;

                    mCursorBottomDstRect.left += offsetX;
                    mCursorBottomDstRect.right = mCursorBottomDstRect.left + mCursorWidth;

                    mDownX = event.getX();
                    mDownY = event.getY();
                    // The rect always moves, but a redraw is requested only while the bottom value
                    // stays below the top value; clamping and value recompute happen in onDraw.
                    if (getCalibration(mCursorBottomDstRect) < getCalibration(mCursorTopDstRect)) {
                        invalidate();
                    }

                }
                if (mIsTopPressed) {
                    float offsetX = event.getX() - mDownX;

                    mCursorTopDstRect.left += offsetX;
                    mCursorTopDstRect.right = mCursorTopDstRect.left + mCursorWidth;

                    mDownX = event.getX();
                    mDownY = event.getY();
                    if (getCalibration(mCursorTopDstRect) > getCalibration(mCursorBottomDstRect)) {
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                // Snaps the dragged thumb to the rounded value from the last draw, so it rests
                // exactly where its label says.
                if (mIsTopPressed) {
                    setCursorPosition(mTopCalibration, mCursorTopDstRect);
                }

                if (mIsBottomPressed) {
                    setCursorPosition(mBottomCalibration, mCursorBottomDstRect);
                }
                // The listener fires before the pressed flags are cleared, and on every lift.
                if (mActionUpListener != null) {
                    mActionUpListener.actionUp();
                }
                mIsTopPressed = false;
                mIsBottomPressed = false;

                invalidate();

                break;
            case MotionEvent.ACTION_CANCEL:
                System.out.print("df");
                // Unlike ACTION_UP, cancel only clears the pressed state, with no snap, redraw or
                // listener call.
                mIsTopPressed = false;
                mIsBottomPressed = false;
                break;
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();


                // Both checks run, so a point inside both rects would drag both thumbs together.
                if (mCursorBottomDstRect.contains(mDownX, mDownY)) {
                    mIsBottomPressed = true;
                }

                if (mCursorTopDstRect.contains(mDownX, mDownY)) {
                    mIsTopPressed = true;
                }

                break;
        }
        return true;
    }

    /**
     * Changes both the right-edge band read as unlimited and the span taken off before mark
     * spacing; nothing here requests a redraw.
     */
    public void setExtraLength(int extraLength) {
        mExtraLength = extraLength;
    }

    /**
     * 通过光标rect的范围设置具体值
     *
     * @param cursorRect 光标位置
     */
    private int getCalibration(RectF cursorRect) {

        int calibration = 0;

        //每个刻度之间的距离
        float averageWidth;
        // Uses the same integer spacing as onDraw, so values agree with the drawn ticks.
        averageWidth = (mBarWidth - mExtraLength) / (mCalibrationArray.length - 1);


        //右边到了边上。不限了
        if (getMeasuredWidth() - cursorRect.right < mExtraLength) {
            // A right edge within mExtraLength of the view edge means unlimited; this is checked
            // before any interpolation.
            return Integer.MAX_VALUE;
        }

        //插值得到y大概对应的索引
        int index = Math.round(cursorRect.left / averageWidth);
        // With spacing 198 and marks {0, 10, 20, 50}, a left edge of 300 rounds to index 2, and
        // since 300 < 396 the pair becomes indices 1 and 2.
        int lowerIndex = index, upperIndex = index;
        if (cursorRect.left < index * averageWidth) {
            lowerIndex = index - 1;
        } else if (cursorRect.left > index * averageWidth) {
            upperIndex = index + 1;
        }


        //避免越界
        if (lowerIndex < 0) {
            lowerIndex = 0;
        }
        if (upperIndex > mCalibrationArray.length - 1) {
            upperIndex = mCalibrationArray.length - 1;
        }

        //如果相当于正好位于一个刻度上，则直接和该值相等
        if (lowerIndex == upperIndex) {
            return mCalibrationArray[lowerIndex];
        }


        //每跳1个单位移动的距离
        float moveForOneByX = averageWidth / (float) (mCalibrationArray[upperIndex] - mCalibrationArray[lowerIndex]);


        // Continuing the example, pixels per unit are 198 / 10 = 19.8, so the value is round((300
        // - 198) / 19.8 + 10) = 15.
        calibration = Math.round((cursorRect.left - lowerIndex * averageWidth) / moveForOneByX + mCalibrationArray[lowerIndex]);


        return calibration;
    }

    /**
     * 通过数值设置光标的位置
     *
     * @param calibration 数值
     * @param cursorRect  rect
     */
    private void setCursorPosition(int calibration, RectF cursorRect) {
        // Unlimited places the thumb flush with the right edge, inside the unlimited band.
        if (calibration == Integer.MAX_VALUE) {
            cursorRect.right = getMeasuredWidth();
            cursorRect.left = getMeasuredWidth() - mCursorWidth;
            return;
        }

        int lowerIndex = 0;
        int upperIndex = 0;
        //小于最小值了
        if (calibration < mCalibrationArray[0]) {
            // Below the first mark both indices stay 0, so the thumb goes to the left end.
            lowerIndex = 0;
        } else if (calibration > mCalibrationArray[mCalibrationArray.length - 1]) {
            // Above the last mark both indices point at the last mark, placing the thumb on its
            // tick.
            lowerIndex = mCalibrationArray.length - 1;
            upperIndex = mCalibrationArray.length - 1;
        } else {
            // Finds the first mark above the value, or an exact match, which assumes ascending
            // marks; for 15 in {0, 10, 20, 50} it stops at index 2 with the pair 1 and 2.
            for (int i = 0; i < mCalibrationArray.length; i++) {
                if (mCalibrationArray[i] > calibration) {
                    lowerIndex = i - 1;
                    upperIndex = i;
                    break;
                } else if (mCalibrationArray[i] == calibration) {
                    lowerIndex = i;
                    upperIndex = i;
                    break;
                }
            }
        }

        if (lowerIndex != upperIndex) {
            //每个刻度之间的距离
            float averageWidth;
            averageWidth = (mBarWidth - mExtraLength) / (mCalibrationArray.length - 1);

            //每跳1个单位移动的距离
            float moveForOneByX = averageWidth / (float) (mCalibrationArray[upperIndex] - mCalibrationArray[lowerIndex]);

            // The inverse of getCalibration: 198 + 19.8 * (15 - 10) = 297 px for the left edge.
            cursorRect.left = lowerIndex * averageWidth + moveForOneByX * (calibration - mCalibrationArray[lowerIndex]);
            cursorRect.right = cursorRect.left + mCursorWidth;
        } else {
            // On an exact mark the left edge is the index times the integer spacing.
            cursorRect.left = (float) lowerIndex * ((mBarWidth - mExtraLength) / (mCalibrationArray.length - 1));
            cursorRect.right = cursorRect.left + mCursorWidth;
        }
    }


    /**
     * 设置刻度
     *
     * @param calibrationArray 刻度数组
     */
    public void setCalibrations(int[] calibrationArray) {
        // Keeps the caller's array itself, so later changes to it show on the next measure or
        // draw; no redraw is requested here.
        mCalibrationArray = calibrationArray;
    }

    /**
     * 设置左边光标的位置
     *
     * @param min 光标数值
     */
    public void setMin(int min) {
        // Only records the value and raises the flag; the bottom thumb moves when onDraw next
        // runs, and nothing here invalidates.
        mBottomCalibration = min;
        mMinSet = true;
    }

    /**
     * 设置右边光标的位置
     *
     * @param max 光标数值
     */
    public void setMax(int max) {
        // Same deferred pattern as setMin, for the top thumb.
        mTopCalibration = max;
        mMaxSet = true;
    }

    /**
     * The smaller of the two thumb values, so the result is ordered whichever thumb is further
     * left; these values are refreshed only by onDraw.
     */
    public int getMin() {
        return Math.min(mBottomCalibration, mTopCalibration);
    }

    /**
     * Integer.MAX_VALUE here means the range has no upper limit.
     */
    public int getMax() {
        return Math.max(mBottomCalibration, mTopCalibration);
    }

    /**
     * 设置回调接口
     *
     * @param listener 回调函数
     */
    public void setActionUpListener(ActionUpListener listener) {
        // Passing null removes the listener, since ACTION_UP checks for null before calling.
        mActionUpListener = listener;
    }
}
