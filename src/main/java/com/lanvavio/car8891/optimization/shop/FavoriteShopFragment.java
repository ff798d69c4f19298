/*
 * Lists favorite shops in pages, using ShopFavoriteDao for the stored ids and FavoriteShopVM to
 * fetch shop details for them. The fragment, adapter and observer all share one data list. Each
 * page the VM publishes is appended to that list and inserted into the XRecyclerView. An empty or
 * null page turns off further loading. Row deletes and the confirm-all dialog update both the list
 * and the dao, and edit() toggles the adapter's delete buttons. The dao stays open until
 * onDestroy.
 */
package com.lanvavio.car8891.optimization.shop;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.dao.ShopFavoriteDao;
import com.lanvavio.car8891.optimization.common.base.BaseFragment;
import com.lanvavio.car8891.optimization.data.entity.FavoriteShopBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteShopFragment extends BaseFragment implements FavoriteShopAdapter.RemoveRecord {
    private XRecyclerView recyclerView;
    private FavoriteShopAdapter adapter;
    private List<FavoriteShopBean> data;
    private FavoriteShopVM vm;
    private ShopFavoriteDao dao;
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new VM is built for each fragment instance, so a fetched page is not kept across
        // fragment recreation.
        vm = new FavoriteShopVM(getActivity().getApplication());
        dao = new ShopFavoriteDao(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (XRecyclerView) inflater.inflate(R.layout.fragment_favorite_shop_history, container, false);
        // The adapter gets this same list, so appending here and then notifying the view is enough
        // to show new rows.
        data = new ArrayList<>();
        adapter = new FavoriteShopAdapter(getContext(), data);
        adapter.setRemoveRecord(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new HorizontalDivider());
        recyclerView.setAdapter(adapter);
        // Only load-more paging is used; the empty onRefresh is never reached because pull refresh
        // is off.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The number of rows already shown goes to dao.query, and the ids it returns go to
                // the VM, which fetches the next page.
                vm.getData(dao.query(data.size()));
            }
        });
        // This is the value the VM held before observing. LiveData hands a new observer the
        // current value at once, and that page would otherwise be appended a second time.
        final List<FavoriteShopBean> stale = vm.data.getValue();
        vm.data.observe(getViewLifecycleOwner(), new Observer<List<FavoriteShopBean>>() {
            private boolean first = true;

            @Override
            public void onChanged(List<FavoriteShopBean> list) {
                // A first delivery is skipped only when it is the very same list object captured
                // above. Later deliveries are always processed.
                boolean redelivered = first && stale != null && list == stale;
                first = false;
                if (redelivered) {
                    return;
                }
                try {
                    if (list != null && list.size() != 0) {
                        // New rows are inserted after the existing ones, e.g. 10 shown plus 5
                        // fetched means an insert starting at 10.
                        int startPos = data.size();
                        data.addAll(list);
                        recyclerView.notifyItemInserted(data, startPos);
                    }

                    recyclerView.loadMoreComplete();
                    // A null page, which the VM sets on error or failure, stops paging the same
                    // way an empty page does.
                    if (list == null || list.size() == 0) {
                        recyclerView.setLoadingMoreEnabled(false);
                    }
                } catch (Exception e) {

                }
            }
        });
        // Starts the first page with a count of 0.
        vm.getData(dao.query(data.size()));

        // Built once per view; deleteAll() only shows it.
        dialog = new AlertDialog.Builder(getContext(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar)
                .setTitle("系統提示")
                .setMessage("您確認要刪除全部內容?")
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // The list is cleared and the view notified before the stored records
                            // are deleted. Any exception in these steps is dropped.
                            data.clear();
                            adapter.notifyDataSetChanged();
                            dao.deleteAll();
                        } catch (Exception e) {

                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .create();

        return recyclerView;
    }

    public void deleteAll() {
        // The dialog is not shown when there is nothing to delete.
        if (data.size() > 0) {
            dialog.show();
        }
    }

    public void edit() {
        // Each call flips the mode, so two calls return to the mode the adapter was in.
        adapter.setEdit(!adapter.isEdit());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dao is released here, once per fragment, not per view.
        dao.close();
    }

    @Override
    public void removeRecord(String id, int position) {
        try {
            // The adapter has already removed the bean from data, so this only updates the view
            // and deletes the stored record. Exceptions are dropped.
            recyclerView.notifyItemRemoved(data, position);
            dao.delete(id);
        } catch (Exception e) {

        }
    }
}
