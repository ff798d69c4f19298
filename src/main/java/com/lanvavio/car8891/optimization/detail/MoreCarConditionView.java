/*
 * Lazily builds an overlay list of car conditions inside a given parent, and shows or hides it
 * there. The caller sets offsets, titles with their items and an optional ShowListener, then calls
 * show(). The first show inflates the layout, applies the offsets as margins, and fills a vlayout
 * DelegateAdapter with a title block and a condition block for each title. Later shows reuse that
 * same view, so offsets or data set after the first show have no effect. Attaching and detaching
 * the view drive ShowListener.show and dismiss.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;
import java.util.Map;

public class MoreCarConditionView {

    private Context context;
    private View view;
    private boolean showing;
    private ShowListener listener;
    private int offSetBottom;
    private int offSetTop;

    private List<String> titles;
    /**
     * Keyed by title; each value is a list of label and boolean pairs, handed as it is to
     * CarConditionSubAdapter.
     */
    private Map<String, List<Pair<String, Boolean>>> items;

    private ViewGroup parent;

    public MoreCarConditionView(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
    }

    public void setOffSetTop(int offSetTop) {
        this.offSetTop = offSetTop;
    }

    public void setOffSetBottom(int offSetBottom) {
        this.offSetBottom = offSetBottom;
    }

    public void setShowListener(ShowListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> titles, Map<String, List<Pair<String, Boolean>>> items) {
        this.titles = titles;
        this.items = items;
    }

    public void show() {
        try {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.car_more_condition_rv, parent, false);
                // Inflating against parent gives the view params generated by parent, and this
                // cast expects those params to carry margins.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                params.bottomMargin = offSetBottom;
                params.topMargin = offSetTop;
                RecyclerView rv = view.findViewById(R.id.rv);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
                DelegateAdapter adapter = new DelegateAdapter(layoutManager, false);
                rv.setLayoutManager(layoutManager);
                rv.setAdapter(adapter);
                // The order of titles sets the order of the blocks. A title missing from items
                // passes a null list to CarConditionSubAdapter.
                for (String title : titles) {
                    adapter.addAdapter(new BlockTitleSubAdapter(context, title, null));
                    adapter.addAdapter(new CarConditionSubAdapter(context, items.get(title)));
                }
                view.setFitsSystemWindows(true);
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (listener != null) {
                            listener.show();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        if (listener != null) {
                            listener.dismiss();
                        }
                    }
                });
            }
            // This line runs on every show, and attaching triggers listener.show(). If the view is
            // already in parent, addView throws and the empty catch leaves showing unchanged.
            parent.addView(view);
            view.invalidate();
            showing = true;
        } catch (Exception e) {
        }
    }

    public void dismiss() {
        // Detaching fires ShowListener.dismiss through the attach listener.
        parent.removeView(view);
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    interface ShowListener {
        void show();

        void dismiss();
    }
}
