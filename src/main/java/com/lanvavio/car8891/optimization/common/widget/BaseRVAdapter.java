/*
 * Abstract RecyclerView adapter that owns a list of items, inflates one layout per row and wires
 * row and child-view clicks. Subclasses give the layout through getItemLayout and must implement
 * onBindViewHolder, which RecyclerView.Adapter leaves abstract. Listeners are read only in
 * onCreateViewHolder, so they must be registered before rows are created, and holders already
 * created keep their wiring.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRVAdapter<T, R extends ViewDataBinding> extends RecyclerView.Adapter<BaseRVVH<R>> {
    /**
     * getData returns this live list, so changes made through it are not notified.
     */
    protected List<T> data = new ArrayList<>();
    private RVItemClickListener listener;
    /**
     * Keyed by child view id; registering a second listener for the same id replaces the first.
     */
    private SparseArray<RVItemChildClickListener> childListeners = new SparseArray<>();

    public void setData(List<T> data) {
        // Copying first matters when the caller passes the list from getData: without it, clear
        // would empty that same list before addAll.
        List<T> items = new ArrayList<>(data);
        this.data.clear();
        this.data.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void setItemClickListener(RVItemClickListener listener) {
        this.listener = listener;
    }

    public void addChildListener(int id, RVItemChildClickListener childListener) {
        this.childListeners.put(id, childListener);
    }

    public void addChildListener(RVItemChildClickListener childListener, int... ids) {
        for (int id : ids) {
            addChildListener(id, childListener);
        }
    }

    public RVItemChildClickListener getChildListener(int id){
        return childListeners.get(id);
    }

    public void append(List<T> data) {
        // The old size is the first inserted position; with 10 items, appending 3 notifies
        // positions 10 to 12.
        int size = this.data.size();
        this.data.addAll(data);
        this.notifyItemRangeInserted(size, data.size());
    }

    public abstract int getItemLayout();

    @Override
    public BaseRVVH<R> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        final BaseRVVH<R> vh = new BaseRVVH<>(inflater.inflate(getItemLayout(), parent, false));
        if (null != listener) {
            // The position is read at click time, so a recycled holder reports the row it
            // currently shows.
            vh.itemView.setOnClickListener(v -> listener.onItemClick(v, vh.getLayoutPosition(), vh.getItemViewType()));
        }
        if (null != childListeners && childListeners.size() > 0) {
            for (int i = 0; i < childListeners.size(); i++) {
                final int id = childListeners.keyAt(i);
                // Rows whose layout lacks this id are skipped. The listener is looked up by id at
                // click time, so a replacement for an existing id takes effect.
                View view = vh.itemView.findViewById(id);
                if (null != view) {
                    view.setOnClickListener(v -> childListeners.get(id).onItemChildClick(v, vh.getLayoutPosition(), vh.getItemViewType()));
                }
            }
        }
        return vh;
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }
}
