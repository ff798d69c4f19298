/*
 * Runs a load-more callback at most once at a time: loading is set before loadMore and only
 * completeLoadMore clears it, so each load must end with that call or dispatch stays silent.
 */
package com.lanvavio.car8891.optimization.video;

class LoadMoreDispatcher {

    private LoadMoreListener listener;

    public void dispatch() {
        if (listener != null && !listener.loading) {
            listener.startLoad();
        }
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    abstract static class LoadMoreListener {

        boolean loading;

        void startLoad() {
            if (loading) {
                return;
            }
            loading = true;
            loadMore();
        }

        abstract void loadMore();

        public void completeLoadMore() {
            loading = false;
        }
    }
}
