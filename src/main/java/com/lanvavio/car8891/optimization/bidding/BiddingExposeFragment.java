/*
 * Shows the exposure-area bidding list as a fragment that serves as the View of a
 * BiddingRecordPresenter. onCreate injects the presenter through a component built from the
 * application's component and a MyBiddingModule holding this fragment. onCreateView sets up the
 * RecyclerView and adapter, then sets the presenter type and starts it. The presenter's callbacks
 * start the adapter's countdown and append records, and onDestroyView stops the countdown.
 */
package com.lanvavio.car8891.optimization.bidding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.BaseFragment;
import com.lanvavio.car8891.optimization.common.base.IListItemType;
import com.lanvavio.car8891.optimization.data.entity.BiddingEntity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 曝光区
 */

public class BiddingExposeFragment extends BaseFragment implements BiddingContract.View {
    private RecyclerView mRecyclerView;
    private BiddingExposeAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Filled by the injection in onCreate, so it is null before onCreate runs.
     */
    @Inject
    BiddingRecordPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CarApplication app = (CarApplication) (getActivity().getApplication());
        // Needs the fragment to be attached, since getActivity supplies the application that holds
        // the app component.
        DaggerExposeComponent.builder()
                .appComponent(app.getAppComponent())
                .myBiddingModule(new MyBiddingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bidding, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_fragment_bidding);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // 添加adapter
        List<IListItemType> data = new ArrayList<>();
        // The adapter starts with an empty list that initRecord later appends to.
        mAdapter = new BiddingExposeAdapter(getContext(), data);
        mRecyclerView.setAdapter(mAdapter);
        // 增加分隔线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.rv_divider_primary));
        // mAdapter is assigned before the presenter starts, so any View callback that presenter
        // makes can reach the adapter.
        mPresenter.setType(2);
        mPresenter.onCreate();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so it no longer writes into the destroyed view's header text.
        mAdapter.cancelTimer();
    }

    @Override
    public Context getThisContext() {
        return getContext();
    }

    @Override
    public void initTitles(String[] titles) {
    }

    @Override
    public void initTimer(long millisInFuture) {
        mAdapter.startTimer(millisInFuture);
    }

    @Override
    public void initRecord(List<IListItemType> entities) {
        // Appends rather than replaces, so each call adds to the records already shown.
        mAdapter.getData().addAll(entities);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void remove(BiddingEntity entity) {
    }
}
