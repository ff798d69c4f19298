/*
 * Configures a sort-choice dialog for the car list on top of AbsCustomDialog. The overridden
 * getters supply its layout id, window size, window type, gravity and animation style, and the
 * init hooks set up its views, data and listeners. initListener gives the five sort rows one
 * shared click listener, and a click on any row dismisses the dialog. The second constructor keeps
 * a SortCallback whose five methods name the sort choices the rows stand for.
 */
package com.car.view.ui.scrollview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.view.ui.compare.AbsCustomDialog;

/**
 * @describe 車源列表排序的類別
 */
public class CarListSortDialog extends AbsCustomDialog {

    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it null.
     */
    private SortCallback sortCallback;

    private LinearLayout comprehensive_sort;
    private LinearLayout price_sort_X;
    private LinearLayout price_sort_D;
    private LinearLayout gas_sort_X;
    private LinearLayout gas_sort_D;

    public CarListSortDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResID() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // One listener instance serves all five rows, so any per-row behaviour has to branch on
        // v.getId().
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                v.getId();
            }
        };

        comprehensive_sort.setOnClickListener(onClickListener);
        price_sort_X.setOnClickListener(onClickListener);
        price_sort_D.setOnClickListener(onClickListener);
        gas_sort_X.setOnClickListener(onClickListener);
        gas_sort_D.setOnClickListener(onClickListener);
    }

    /**
     * The window spans the full width and is only as tall as its content; getGravity anchors it to
     * the end edge.
     */
    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getType() {
        return WindowManager.LayoutParams.TYPE_APPLICATION;
    }

    @Override
    public int getGravity() {
        return Gravity.END;
    }

    @Override
    public int getWindowAnimationsResId() {
        return R.style.BottomDialogAnim;
    }

    public CarListSortDialog(Context context, SortCallback sortCallback) {
        super(context);
        this.sortCallback = sortCallback;
    }

    /**
     * @describe 排序的分類
     */
    public interface SortCallback {
        void comprehensiveSort();

        void priceSortX();

        void priceSortD();

        void gasSortX();

        void gasSortD();
    }


}
