/*
 * Shows a shop's credit summary as a header above a paged list of reviews, for the shop id passed
 * in the "KEY_ID" argument. onCreateView wires an XRecyclerView to ShopCreditEvaAdapter and
 * observes ShopCreditVM's review, completion and summary LiveData with the view lifecycle. It then
 * starts both loads, and scrolling to the end requests the next page.
 */
package com.lanvavio.car8891.optimization.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ItemShopCreditBinding;
import com.lanvavio.car8891.optimization.common.base.BaseFragment;
import com.lanvavio.car8891.optimization.data.entity.ShopCreditBean;
import com.lanvavio.car8891.optimization.data.entity.ShopCreditEvaBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShopCreditFragment extends BaseFragment {
    private XRecyclerView recyclerView;
    private ShopCreditVM vm;
    private ShopCreditEvaAdapter adapter;
    private List<ShopCreditEvaBean> data;

    private ItemShopCreditBinding creditBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, in onCreate rather than with each view.
        vm = new ShopCreditVM(getActivity().getApplication());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = (XRecyclerView) inflater.inflate(R.layout.item_recyclerview, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This list is shared with the adapter, and observers append to it instead of replacing
        // it.
        data = new ArrayList<>();
        adapter = new ShopCreditEvaAdapter(data);
        creditBinding = DataBindingUtil.inflate(inflater, R.layout.item_shop_credit, recyclerView, false);
        recyclerView.addHeaderView(creditBinding.getRoot());
        recyclerView.setAdapter(adapter);
        vm.data.observe(getViewLifecycleOwner(), new Observer<List<ShopCreditEvaBean>>() {
            @Override
            public void onChanged(List<ShopCreditEvaBean> shopCreditEvaBeans) {
                // Null or empty pages add nothing, so the list never shrinks.
                if (shopCreditEvaBeans == null || shopCreditEvaBeans.size() == 0)
                    return;
                int length = data.size();
                data.addAll(shopCreditEvaBeans);
                // Notifies from the old size onward. Example: with 10 reviews shown and 10 more
                // arriving, length is 10 and the inserts start at index 10.
                recyclerView.notifyItemInserted(data, length);
            }
        });
        vm.complete.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Fires after a request ends, whether it succeeded or not, to stop the load-more
                // footer.
                recyclerView.loadMoreComplete();
            }
        });
        vm.creditBean.observe(getViewLifecycleOwner(), new Observer<ShopCreditBean>() {
            @Override
            public void onChanged(ShopCreditBean shopCreditBean) {
                creditBinding.setCredit(shopCreditBean);
            }
        });
        // Only load-more paging is used, and onRefresh is left empty.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                vm.loadMore(getArguments().getString("KEY_ID"));
            }
        });
        // The summary and the first review page load independently. getArguments must carry
        // "KEY_ID", which ShopActivity22 supplies.
        vm.getCredit(getArguments().getString("KEY_ID"));
        vm.getComment(getArguments().getString("KEY_ID"));
        return recyclerView;
    }
}
