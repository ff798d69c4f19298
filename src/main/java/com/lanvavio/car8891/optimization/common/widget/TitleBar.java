/*
 * Custom title bar that inflates a layout holding a back button, a title and an action text, then
 * styles them from XML attributes. By default the back button finishes the hosting Activity.
 * Setters let callers replace the icon, texts, colors and both click listeners after construction.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvavio.car8891.R;

public class TitleBar extends FrameLayout {
    private ImageButton mButtonBack;
    private TextView mTextTitle;
    private TextView mTextAction;

    public TitleBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.component_title_bar, this);
        mButtonBack = findViewById(R.id.ibBack);
        mTextTitle = findViewById(R.id.tvTitle);
        mTextAction = findViewById(R.id.tvAction);

        // Does nothing when the view was inflated with a context that is not an Activity;
        // setBackListener replaces this handler entirely.
        mButtonBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

        // attribute indices: 1 action text, 2 back icon, 3 text color, 4 title text
        Drawable backIcon = typedArray.getDrawable(2);
        // Without a back icon attribute, the drawable from the inflated layout stays.
        if (backIcon != null) {
            mButtonBack.setImageDrawable(backIcon);
        }
        // One color attribute, defaulting to white, drives both the title and action text colors.
        mTextTitle.setTextColor(typedArray.getColor(3, Color.WHITE));
        mTextTitle.setText(typedArray.getString(4));
        mTextAction.setTextColor(typedArray.getColor(3, Color.WHITE));
        mTextAction.setText(typedArray.getString(1));

        // Recycled only after every read, since the TypedArray must not be used afterwards.
        typedArray.recycle();

        // A background set in XML wins; the fixed default color is applied only when none is set.
        if (getBackground()==null)
        setBackgroundColor(0xfff89235);
    }

    public void setBackDrawable(int backDrawable) {
        mButtonBack.setImageResource(backDrawable);
    }

    public void setBackListener(View.OnClickListener listener) {
        mButtonBack.setOnClickListener(listener);
    }

    public void setTitleText(CharSequence text) {
        mTextTitle.setText(text);
    }

    public void setTitleColor(int color) {
        mTextTitle.setTextColor(color);
    }

    public void setActionText(CharSequence text) {
        mTextAction.setText(text);
    }

    public void setActionListener(View.OnClickListener listener) {
        mTextAction.setOnClickListener(listener);
    }

    public void setActionColor(int color) {
        mTextAction.setTextColor(color);
    }

}
