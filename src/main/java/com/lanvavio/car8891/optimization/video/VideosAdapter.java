/*
 * Shows a list of video lists, one row per inner list, with each row a VideoRecyclerView laid out
 * as a two-column staggered grid. On each bind, a row gets a fresh VideoAdapter for its inner
 * list, joined by a ConcatAdapter to a footer. The footer is a VideoMoreAdapter wired to that
 * row's load-more listener when one is registered, and a MoreDiscountAdapter otherwise. Two
 * SparseArrays keyed by outer row index hold that row's adapter and listener. The adapter entry
 * exists only once the row has been bound, which addSubItem and setLifecycleOwner depend on.
 */
package com.lanvavio.car8891.optimization.video;

import android.graphics.Rect;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.data.entity.VideoAllBean;

import java.util.List;

class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VH> {

    /**
     * The caller's list is kept by reference, not copied, so addItem and clear change the caller's
     * own list too.
     */
    private List<List<VideoAllBean.ListBean>> data;

    private LifecycleOwner lifecycleOwner;

    /**
     * Filled only in onBindViewHolder, so a row that has never been bound has no entry here.
     */
    private SparseArray<VideoAdapter> adapters;
    /**
     * Whether a row has an entry here decides which footer it gets when bound.
     */
    private SparseArray<LoadMoreDispatcher.LoadMoreListener> loadMoreListeners;

    public VideosAdapter(List<List<VideoAllBean.ListBean>> data) {
        this.data = data;
        adapters = new SparseArray<>();
        loadMoreListeners = new SparseArray<>();
    }

    /**
     * Empty or null lists are ignored, along with their listener. The listener is keyed to the
     * appended row's index: with two rows already present, the new row and its listener both get
     * index 2.
     */
    public void addItem(List<VideoAllBean.ListBean> list, LoadMoreDispatcher.LoadMoreListener loadMoreListener) {
        if (list != null && list.isEmpty() == false) {
            data.add(list);
            notifyDataSetChanged();
            if (loadMoreListener != null) {
                loadMoreListeners.put(data.size() - 1, loadMoreListener);
            }
        }
    }

    /**
     * Listener keys at or after pos move up one, so they stay with their rows. With listeners at 0
     * and 2, inserting at 1 moves them to 0 and 3, and the new listener then takes key 1.
     */
    public void addItem(int pos, List<VideoAllBean.ListBean> list, LoadMoreDispatcher.LoadMoreListener loadMoreListener) {
        if (list != null && list.isEmpty() == false) {
            data.add(pos, list);
            SparseArray<LoadMoreDispatcher.LoadMoreListener> shifted = new SparseArray<>();
            for (int i = 0; i < loadMoreListeners.size(); i++) {
                int key = loadMoreListeners.keyAt(i);
                shifted.put(key >= pos ? key + 1 : key, loadMoreListeners.valueAt(i));
            }
            loadMoreListeners = shifted;
            notifyDataSetChanged();
            if (loadMoreListener != null) {
                loadMoreListeners.put(pos, loadMoreListener);
            }
        }
    }

    /**
     * Clears all three collections together so no listener or adapter stays keyed to an index that
     * no longer has a row.
     */
    public void clear() {
        data.clear();
        loadMoreListeners.clear();
        adapters.clear();
        notifyDataSetChanged();
    }

    /**
     * The list is taken as the row's full contents, old items first, and only the tail past the
     * old size is reported as inserted. A row of 10 items given a list of 16 reports 6 items
     * inserted at 10. The row must have been bound already so that its adapter entry exists.
     */
    public void addSubItem(int pos, List<VideoAllBean.ListBean> list) {
        int offset = data.get(pos).size();
        data.get(pos).clear();
        data.get(pos).addAll(list);
        adapters.get(pos).notifyItemRangeInserted(offset, list.size() - offset);
    }

    /**
     * Stored for rows bound later and also pushed to every adapter already created.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        for (int i = 0; i < adapters.size(); i++) {
            int key = adapters.keyAt(i);
            adapters.get(key).setLifecycleOwner(lifecycleOwner);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // VH casts this layout's root view to VideoRecyclerView.
        return new VH(inflater.inflate(R.layout.video_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, final int position) {
        // A recycled holder gets a new layout manager and a new adapter on every bind, replacing
        // the entry in adapters for this position.
        holder.rView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        VideoAdapter adapter = new VideoAdapter(data.get(position));
        adapter.setLifecycleOwner(lifecycleOwner);
        ConcatAdapter concatAdapter;
        if(loadMoreListeners.get(position) != null){
            VideoMoreAdapter more = new VideoMoreAdapter();
            more.getLoadMoreDispatcher().setLoadMoreListener(loadMoreListeners.get(position));
            concatAdapter = new ConcatAdapter(adapter, more);
        } else {
            concatAdapter = new ConcatAdapter(adapter, new MoreDiscountAdapter());
        }
        adapters.put(position, adapter);

        holder.rView.setAdapter(concatAdapter);
        // Drops the decoration left by an earlier bind of this recycled view, so the gaps are not
        // applied twice.
        for (int i = 0; i < holder.rView.getItemDecorationCount(); i++) {
            holder.rView.removeItemDecorationAt(i);
        }
        holder.rView.addItemDecoration(new RecyclerView.ItemDecoration() {

            // Dip values are converted to pixels once per decoration and truncated by the cast: at
            // density 3.0 these are 30 and 15 pixels.
            final int tenGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, holder.rView.getResources().getDisplayMetrics());
            final int fiveGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, holder.rView.getResources().getDisplayMetrics());

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int spanIndex = ((StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams()).getSpanIndex();
                // The left column gets a 10dp outer edge and a 5dp inner edge, and the right
                // column mirrors it. The two 5dp inner edges add up to a 10dp gutter, which
                // matches the outer margins.
                if(spanIndex == 0){
                    outRect.set(tenGap, fiveGap, fiveGap, fiveGap);
                } else {
                    outRect.set(fiveGap, fiveGap, tenGap, fiveGap);
                }
                int rPos = ((pos / 2) + pos) % 2;
            }
        });
        holder.rView.setAutoPlay(true);
    }

    @Override
    public int getItemCount() {
        // One outer row per inner list, whatever the inner lists' sizes.
        return data.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        VideoRecyclerView rView;
        public VH(@NonNull View itemView) {
            super(itemView);
            rView = (VideoRecyclerView) itemView;
        }
    }

}
