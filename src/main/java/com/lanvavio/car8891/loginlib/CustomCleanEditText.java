/*
 * Shows a clear icon as the right compound drawable while the field is focused and has text, and
 * clears the text when a touch ends on that icon. init picks and sizes the icon, hides it and
 * registers the view as its own focus and text listener. onFocusChange and onTextChanged then
 * toggle the icon through setClearIconVisible, sharing the hasFoucs flag.
 */
package com.lanvavio.car8891.loginlib;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomCleanEditText extends AppCompatEditText implements TextWatcher,
        View.OnFocusChangeListener {

  private Drawable mClearDrawable;
  private boolean hasFoucs;

  public CustomCleanEditText(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.editTextStyle);

  }

  public CustomCleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init();
  }

  private void init() {
    //获取EditText的DrawableRight
    mClearDrawable = getCompoundDrawables()[2];
    if (mClearDrawable == null) {
      mClearDrawable = getResources().getDrawable(R.drawable.icons_nav_0a_close_24dp);
    }
    // setCompoundDrawables draws with these bounds; dividing by 1.7 shrinks the icon, so 24 px
    // wide becomes 14.
    mClearDrawable.setBounds(0, 0, (int)(mClearDrawable.getIntrinsicWidth()/1.7), (int)(mClearDrawable.getIntrinsicHeight()/1.7));
    //默认设置隐藏图标
    setClearIconVisible(false);
    //设置焦点改变的监听
    setOnFocusChangeListener(this);
    //设置输入框里面内容发生改变的监听
    addTextChangedListener(this);
  }

  /**
   * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在
   * EditText的宽度 - 图标到控件右边的距离 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的距离之间 我们就算点击了图标
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {

    if (event.getAction() == MotionEvent.ACTION_UP) {
      if (getCompoundDrawables()[2] != null) {

        int x = (int)event.getX();
        int y = (int)event.getY();

        // x must fall in the right padding strip that holds the drawable and y in a band of the
        // icon's height centred vertically. Example: view height 100, icon height 14 gives top 43,
        // so 43 < y < 57.
        boolean touchable = x > (getWidth() - getTotalPaddingRight())
                && (x < ((getWidth() - getPaddingRight())));

        Rect bounds = getCompoundDrawables()[2].getBounds();
        int width = bounds.height();
        int top = (getHeight() - width) / 2;
        // Only the text is cleared; the event still goes on to super.
        if (touchable && (y > top && y < top + width)) {
          this.setText("");
        }
      }
    }

    return super.onTouchEvent(event);
  }


  @Override
  public void onFocusChange(View v, boolean hasFoucs) {
    this.hasFoucs = hasFoucs;

    if (hasFoucs) {
      setClearIconVisible(getText().length() > 0);
    } else {
      setClearIconVisible(false);
    }
  }

  /**
   * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
   */
  protected void setClearIconVisible(boolean visible) {
    Drawable right = visible ? mClearDrawable : null;
    setCompoundDrawables(getCompoundDrawables()[0],
            getCompoundDrawables()[1],
            right,
            getCompoundDrawables()[3]);
  }

  /**
   * 当输入框里面内容发生变化的时候回调的方法
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int count, int after) {
    // Without focus the icon stays hidden even when text is set, for example by setText.
    if (hasFoucs) {
      setClearIconVisible(s.length() > 0);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  /**
   * The new icon shows at the next setClearIconVisible call, on a text or focus change.
   */
  public void setClearDrawable(Drawable drawable){
    this.mClearDrawable = drawable;
    mClearDrawable.setBounds(0, 0, (int)(mClearDrawable.getIntrinsicWidth()/1.7), (int)(mClearDrawable.getIntrinsicHeight()/1.7));
    this.invalidate();
  }
}
