/*
 * Frame layout that, after each time it draws its children, asks Ehunter whether the page with its
 * id has finished loading.
 */
package com.lanvavio.car8891.optimization.ehunter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EhunterLayout extends FrameLayout {
    /**
     * addPage never hands out -1, so until setPageId is called the hunter lookup finds nothing and
     * does nothing.
     */
    private int pageId = -1;

    public EhunterLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Ehunter.getInstance().hunter(pageId);
    }
}
