/*
 * A text view that takes its four compound drawables from custom XML attributes and can prefix its
 * text with tags drawn as images. setContentAndTag builds the string as the tags followed by the
 * content and inflates a layout for each tag. It renders that layout to a bitmap through
 * convertViewToBitmap and lays the bitmap over the tag's characters as an image span. The tag text
 * stays in the string but is shown as a badge. Every tag inflation uses the context saved by the
 * constructors.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanvavio.car8891.R;

import java.util.List;

public class CustomTextView extends AppCompatTextView {
    /**
     * Reassigned for each tag inflated; after a call it points at the last tag's view.
     */
    private TextView tv_tag;
    private Context context;

    /**
     * Every constructor sets context. setContentAndTag inflates its tag view with
     * that context.
     */
    public CustomTextView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            Drawable leftDrawable = null;
            Drawable topDrawable = null;
            Drawable rightDrawable = null;
            Drawable bottomDrawable = null;
            // Lollipop and later read the drawables straight from the attributes; older versions
            // resolve the resource id through AppCompatResources. Attribute indices map as 0
            // bottom, 1 left, 2 right, 3 top.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                leftDrawable = typedArray.getDrawable(1);
                rightDrawable = typedArray.getDrawable(2);
                bottomDrawable = typedArray.getDrawable(0);
                topDrawable = typedArray.getDrawable(3);

            } else {

                // -1 is the default returned when an attribute is absent, so that side keeps a
                // null drawable.
                int leftDrawableId = typedArray.getResourceId(1, -1);
                int rightDrawableId = typedArray.getResourceId(2, -1);
                int bottomDrawableId = typedArray.getResourceId(0, -1);
                int topDrawableId = typedArray.getResourceId(3, -1);

                if (leftDrawableId != -1) {
                    leftDrawable = AppCompatResources.getDrawable(context, leftDrawableId);
                }

                if (rightDrawableId != -1) {
                    rightDrawable = AppCompatResources.getDrawable(context, rightDrawableId);
                }

                if (bottomDrawableId != -1) {
                    bottomDrawable = AppCompatResources.getDrawable(context, bottomDrawableId);
                }

                if (topDrawableId != -1) {
                    topDrawable = AppCompatResources.getDrawable(context, topDrawableId);
                }
            }

            // A null argument leaves that side with no drawable; the typed array is recycled only
            // after every read.
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
            typedArray.recycle();
        }
    }

    private StringBuffer content_buffer;

    /**
     * Example: tags ["New", "Hot"] with content "Car" give "NewHotCar", with image spans over 0–3
     * and 3–6 and "Car" left as text. An empty tag list gives just the content with no spans.
     */
    public void setContentAndTag(String content, List<String> lable_List) {
        content_buffer = new StringBuffer();
        for (String tag : lable_List) {
            content_buffer.append(tag);
        }
        content_buffer.append(content);
        SpannableString spannableString = new SpannableString(content_buffer);
        for (int i = 0; i < lable_List.size(); i++) {
            String tag = lable_List.get(i);
            View view = LayoutInflater.from(context).inflate(2131559179, null);
            tv_tag = view.findViewById(R.id.tv_tag);
            tv_tag.setText(tag);
            Bitmap bitmap = convertViewToBitmap(view);
            Drawable drawable = new BitmapDrawable(bitmap);
            // The bounds come from the tag view laid out inside convertViewToBitmap, so they must
            // be read after that call.
            drawable.setBounds(0, 0, tv_tag.getWidth(), tv_tag.getHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
            // The start is the total length of the earlier tags, which is where this tag begins
            // because tags are appended in list order before the content.
            int start = getLastLength(lable_List, i);
            int end = start + tag.length();
            Log.e("tag", "the start is" + start + "the end is" + end);
            spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableString);
        setGravity(Gravity.CENTER_VERTICAL);

    }

    /**
     * Single-tag variant: the tag sits at offset 0. A text_color of -1 keeps the layout's colour
     * and a null shape keeps its background. The bitmap goes into a CenterImageSpan instead of a
     * bottom-aligned ImageSpan.
     */
    public void setContentAndTag(String content, String tag, GradientDrawable shape, int text_color) {
        content_buffer = new StringBuffer();
        content_buffer.append(tag);
        content_buffer.append(content);
        SpannableString spannableString = new SpannableString(content_buffer);
        View view = LayoutInflater.from(context).inflate(2131559179, null);
        tv_tag = view.findViewById(R.id.tv_tag);
        tv_tag.setText(tag);
        if (text_color != -1) {
            tv_tag.setTextColor(text_color);
        }
        if (shape != null) {
            tv_tag.setBackground(shape);
        }
        Bitmap bitmap = convertViewToBitmap(view);
        Drawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, tv_tag.getWidth(), tv_tag.getHeight());
        CenterImageSpan imageSpan = new CenterImageSpan(context, bitmap);
        int start = 0;
        int end = start + tag.length();
        spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
        setGravity(Gravity.CENTER_VERTICAL);

    }

    /**
     * view转bitmap
     */
    private static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the detached view measure to its content size. The layout call
        // then gives it real bounds, which both the drawing cache and the caller's
        // getWidth/getHeight depend on.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Sums the lengths of the tags before currentIndex; index 0 gives 0, and for ["New", "Hot"]
     * index 1 gives 3.
     */
    private int getLastLength(List<String> lable_List, int currentIndex) {
        int count = 0;
        for (int i = 0; i < currentIndex; i++) {
            count += lable_List.get(i).length();
        }
        return count;
    }
}
