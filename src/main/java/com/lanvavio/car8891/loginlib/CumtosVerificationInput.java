/*
 * Shows a row of single-character EditText boxes for entering a code. The constructor reads the
 * count, sizes, spacing, backgrounds and input type from XML before initViews builds the boxes.
 * Typing a character moves focus to the first empty box, then checkAndCommit joins the boxes and
 * calls the Listener once none is empty, while delete steps back. onMeasure and onLayout set the
 * boxes left to right, childMargin apart and childVPadding from the top.
 */
package com.lanvavio.car8891.loginlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CumtosVerificationInput extends ViewGroup {


    /**
     * initViews creates exactly this many children, and checkAndCommit and onMeasure rely on that
     * count.
     */
    private int box = 4;
    private Listener listener;
    private int boxWidth = 120; // 宽
    private int boxHeight = 120; // 高
    private int childHPadding = 0; // 每个按钮的左右间距
    private int childVPadding = 0; // 每一个按钮的上下间距
    private int childMargin  = 0; // 每个按钮的间隔
    private String inputType = "password"; // 输入类型
    /**
     * The constructor leaves this null and it changes only through setBoxColor; the starting text
     * colour comes from initViews.
     */
    private String boxColor;
    private Drawable boxBgFocus = null; // 获取焦点背景
    private Drawable boxBgNormal = null; // 正常背景

    // 监听是否获取焦点
    OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        // A background is swapped only while the box still shows boxBgNormal or is empty. Example:
        // a box holding "5" that loses focus shows boxBgFocus and is not empty, so it keeps
        // boxBgFocus.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getBackground() == boxBgNormal || ((EditText)v).getText().toString().equals("")) {
                setBg((EditText)v, hasFocus);
            }
        }
    };


    public CumtosVerificationInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.vericationCodeInput);
        box = ta.getInt(R.styleable.vericationCodeInput_box, 4);
        childHPadding = (int)ta.getDimension(R.styleable.vericationCodeInput_child_h_padding, 0);
        childVPadding = (int)ta.getDimension(R.styleable.vericationCodeInput_child_v_padding, 0);
        childMargin = (int)ta.getDimension(R.styleable.vericationCodeInput_child_margin,0);
        boxBgFocus = ta.getDrawable(R.styleable.vericationCodeInput_box_bg_focus);
        boxBgNormal = ta.getDrawable(R.styleable.vericationCodeInput_box_bg_normal);
        // getString yields null when the attribute is absent, replacing the "password" default; no
        // branch of the input type chain in initViews then matches, and the boxes keep EditText's
        // default input.
        inputType = ta.getString(R.styleable.vericationCodeInput_inputType);
        boxWidth = (int)ta.getDimension(R.styleable.vericationCodeInput_child_width, boxWidth);
        boxHeight = (int)ta.getDimension(R.styleable.vericationCodeInput_child_height, boxHeight);
        // Recycled after the last read; initViews comes after it because it uses box, the sizes
        // and both drawables.
        ta.recycle();
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    private void initViews() {
        // 内容输入输入框输入变化时监听
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing a box with setText("") also arrives here with length 0 and is ignored,
                // so only an added character advances focus and tries to commit.
                if (s.length() != 0) {
                    focus();
                    checkAndCommit();
                }
            }
        };

        OnKeyListener keyListener = new OnKeyListener() {

            @Override
            public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only key-down of delete is handled, and returning true consumes it in both
                // branches.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int i;
                    EditText editText = ((EditText)v);
                    // Example: boxes "1","2","" with focus on the third, which is empty, so focus
                    // moves to the second and its "2" is cleared. On a filled box, delete only
                    // clears that box and focus stays.
                    if (editText.getText().length() <= 0) {// 这里用删除事件处理EditText的della操作最合适，因为当EditText为空时，onTextChanged方法不会被调用
                        // Finds the current box by identity; the first box has no previous one, so
                        // delete there only consumes the key.
                        for (i = 0; i < getChildCount(); i++) {
                            //  找到当前的Edittext并定位焦点
                            if (getChildAt(i) == editText) {
                                if (i > 0) {    //如果是第一个框，则忽略
                                    EditText edt1 = (EditText)getChildAt(i - 1);
                                    edt1.requestFocus();
                                    edt1.setText("");// 最好将della的内容置空
                                }
                                return true;
                            }
                        }
                        return true;
                    }else{
                        editText.setText("");// 设置为空
                        return true;
                    }
                }
                return false;
            }
        };

        for (int i = 0; i < box; i++) {

            EditText editText = new EditText(getContext());
            // 设置输入框
            LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(boxWidth, boxHeight, 17);

            params.bottomMargin = childVPadding;
            params.topMargin = childVPadding;
            params.leftMargin = childHPadding;
            params.rightMargin = childHPadding;
            editText.setOnKeyListener(keyListener);

            editText.setOnFocusChangeListener(focusChangeListener);

            // Only the first box starts with the focus background.
            if (i == 0) {
                setBg(editText, true);
            } else {
                setBg(editText, false);
            }

            editText.setCursorVisible(false);
            editText.setTextColor(Color.parseColor("#0A88EC"));
            editText.setLayoutParams(params);
            editText.setGravity(Gravity.CENTER);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The filter holds each box to one character, which the join in checkAndCommit and the
            // focus move rely on.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            // "password" only masks the characters and keeps the default input type; any other
            // value, null included, changes nothing.
            if("number".equals(inputType)) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if ("password".equals(inputType)) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else if ("text".equals(inputType)) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if("phone".equals(inputType)) {
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
            }

            editText.setId(i);
            editText.setEms(1);
            editText.addTextChangedListener(textWatcher);

            new LinearLayout.LayoutParams(boxWidth, boxHeight, 17);
            this.addView(editText, i);
        }
    }


    /**
     * 获得焦点
     */
    private void focus() {
        // Focus goes to the first empty box from the left, not to the box after the current one;
        // when every box is filled, focus stays where it is.
        int count = getChildCount();
        EditText editText;
        for (int i = 0; i < count; i++) {
            editText = (EditText)getChildAt(i);
            if (editText.getText().length() < 1) {
                editText.requestFocus();
                break;
            }
        }
    }

    /**
     * 设置点击背景
     */
    public void setBoxBgFocus(Drawable boxBgFocus) {
        // Existing boxes pick up the new drawable only when setBg next runs on a focus change;
        // requesting focus on the first box can trigger that for it.
        this.boxBgFocus = boxBgFocus;
        // 聚焦自动点击第一个
        getChildAt(0).requestFocus();
        this.invalidate();
    }


    /**
     * 设置正常背景
     */
    public void setBoxBgNormal(Drawable boxBgNormal) {
        // As with setBoxBgFocus, the drawable reaches the boxes only through later focus changes.
        this.boxBgNormal = boxBgNormal;
        this.invalidate();
    }

    /**
     * 设置背景
     */
    private void setBg(EditText editText, boolean hasFocus) {
        // A null drawable for the requested state leaves the box's current background unchanged.
        if (boxBgNormal != null && !hasFocus) {
            editText.setBackground(boxBgNormal);
        } else if (boxBgFocus != null && hasFocus) {
            editText.setBackground(boxBgFocus);
        }
    }

    /**
     * 验证是否输入完
     * 内容添加触发此方法 ，这里通过回调把方法暴露
     */
    private void checkAndCommit() {
        // Joins the box texts left to right and stops at the first empty box. Example:
        // "4","7","1","9" gives onComplete("4719"); "4","","1","9" stops at the second box and
        // reports nothing.
        StringBuilder content = new StringBuilder();
        EditText editText;
        String str;
        boolean isComplete = true;
        for (int i = 0; i < box; i++) {
            editText = (EditText)getChildAt(i);
            str = editText.getText().toString();
            if (str.length() == 0) {
                isComplete = false;
                break;
            }
            content.append(str);
        }
        Log.d("CumtosVerificationInput", "checkAndCommit:"+content.toString());
        if (isComplete) {
            if (listener != null) {
                listener.onComplete(content.toString());

            }
        }
    }

    /**
     * 是否允许输入
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Forwards the flag to each box without calling super, so the group's own enabled state is
        // unchanged.
        for (int i = 0, size = getChildCount(); i < size; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * 输入完成后 ，对外提供接口回调，获取当前内容
     */
    public void setOnCompleteListener(Listener listener){
        // Holds one listener; a later call replaces it, and null stops the callbacks.
        this.listener=listener;
    }

    public interface Listener {
        /**
         * 自动填充码输入完成后结果回调
         */
        public void onComplete(String code);
    }

    /**
     * LayoutParams set
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LinearLayout.LayoutParams(getContext(), attrs);
    }

    /**
     * 测量视图大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super first sets a default size and each box is then measured against the parent's
        // specs; with no children that default size stays.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(getClass().getName(), "onMeasure");
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        if (childCount > 0) {
            View child = getChildAt(0);
            int h = child.getMeasuredHeight();
            int w = child.getMeasuredWidth();
            // Assumes every box is as wide as the first. Example: w=120, childMargin=20, box=4
            // gives (120+20)*4-20 = 540, which resolveSize then fits to the parent's spec.
            int expectW = (w + childMargin) * box - childMargin;
            // Adds childVPadding above and below, matching onLayout, which sets each box
            // childVPadding from the top.
            int expectH = h + childVPadding * 2;
            w = ViewGroup.resolveSize(expectW,widthMeasureSpec);
            h = ViewGroup.resolveSize(expectH,heightMeasureSpec);
            setMeasuredDimension(w, h);
        }
    }

    /**
     * 布局视图
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d(this.getClass().getName(), "onLayout");
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {

            View v = getChildAt(i);
            v.setVisibility(View.VISIBLE);
            int width = v.getMeasuredWidth();
            int height = v.getMeasuredHeight();
            // Example: width 120, childMargin 20, the third box (i=2) spans x 280 to 400, relative
            // to this view.
            int start = i * (width + childMargin);
            int end = start + width;
            v.layout(start, childVPadding, end, childVPadding + height);
        }
    }

    public String getBoxColor() {
        return boxColor;
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unknown string, and only the boxes
     * present at the call are recoloured.
     */
    public void setBoxColor(String boxColor) {
        this.boxColor = boxColor;
        for(int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if(view instanceof EditText) {
                EditText editText = (EditText)view;
                editText.setTextColor(Color.parseColor(boxColor));
            }
        }
    }
}
