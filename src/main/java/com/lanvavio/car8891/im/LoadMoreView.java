package com.lanvavio.car8891.im;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvavio.car8891.R;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class LoadMoreView extends BaseLoadMoreView {
    @Override
    public View getRootView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.xctx8891_layout_im_load_view, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.xctx8891_load_more_loading_view);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.xctx8891_load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.xctx8891_load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
            return holder.getView(R.id.xctx8891_load_more_load_fail_view);
    }
}
