/*
 * Shows past bidding results in a RecyclerView backed by BiddingHistoryAdapter. onCreate injects a
 * BiddingHistoryPresenter through Dagger, onCreateView builds an empty list and then starts the
 * presenter, and the presenter delivers the finished rows through initHistory.
 */
package com.lanvavio.car8891.optimization.bidding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.BaseFragment;
import com.lanvavio.car8891.optimization.common.base.IListItemType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BiddingHistoryFragment extends BaseFragment implements BiddingContract.HistoryView {
    @Inject
    BiddingHistoryPresenter mPresenter;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    private BiddingHistoryAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CarApplication application = (CarApplication) getActivity().getApplication();
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate so mPresenter is set before onCreateView starts it.
        DaggerHistoryComponent.builder()
                .appComponent(application.getAppComponent())
                .biddingHistoryModule(new BiddingHistoryModule(this))
                .build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_recycler, container, false);
        mRecyclerView = root.findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new BiddingHistoryAdapter(getContext(), new ArrayList<IListItemType>());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.style_list_divider_space_10));

        // The adapter is attached before the presenter starts, so initHistory has a list to append
        // to.
        mPresenter.onCreate();
        return root;
    }

    @Override
    public void initHistory(List<IListItemType> list) {
        // Appends to the adapter's live list; a second call adds its rows after the first set.
        mAdapter.getData().addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public Context getThisContext() {
        // Used by the presenter for login and string lookup; the presenter casts it to Activity,
        // so it must be one.
        return getContext();
    }
}
