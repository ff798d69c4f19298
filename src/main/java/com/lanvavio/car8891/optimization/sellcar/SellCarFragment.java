/*
 * Shows the sell-car page as an expandable list. onCreate injects the presenter, and onCreateView
 * sets up the list and asks the presenter to load data. The presenter later calls initPage with
 * rows that become a SellCarAdapter. Only one group stays expanded at a time, and each expansion
 * is logged as an analytics event.
 */
package com.lanvavio.car8891.optimization.sellcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.common.base.BaseFragment;
import com.lanvavio.car8891.optimization.data.entity.GroupEntity;

import java.util.List;
import java.util.Map;

public class SellCarFragment extends BaseFragment implements SellCarContract.View {
    private ExpandableListView mExpandableListView;

    /**
     * Set by SellCarFragment_MembersInjector during onCreate. onCreateView relies on it being
     * non-null.
     */
    SellCarPresenter mPresenter;

    public SellCarFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent appComponent = ((CarApplication)getActivity().getApplication()).getAppComponent();
        // Runs in onCreate so the presenter exists before onCreateView calls mPresenter.onCreate.
        DaggerSellCarComponent.builder()
                .appComponent(appComponent)
                .sellCarPresenterModule(new SellCarPresenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(2131558692, container, false);
        mExpandableListView = (ExpandableListView) view.findViewById(2131362613);
        // The listener passed with the content block reloads the data by calling the presenter
        // again.
        setContentBlock(mExpandableListView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onCreate();
            }
        });

        // collapse other opened group
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The event label ends with groupPosition - 1, the same number the adapter shows
                // for that question row.
                mAnalyticsUtil.trackEvent("\u8ce3\u8eca\u9801", "\u5e38\u898b\u554f\u984c\u5340\u57df"
                        , "\u554f\u984c" + (groupPosition - 1), 0L);
                for (int i = 0; i < mExpandableListView.getExpandableListAdapter().getGroupCount(); i++) {
                    if (i != groupPosition) {
                        mExpandableListView.collapseGroup(i);
                    }
                }
            }
        });

        mPresenter.onCreate();
        return view;
    }

    @Override
    public void initPage(List<GroupEntity> groupDataList, Map<String, List<Object>> childDataList) {
        // Data can arrive after the fragment has left its activity. Without this check,
        // getActivity could be null.
        if (!isAdded()) return;

        SellCarAdapter sellCarAdapter = new SellCarAdapter(getActivity(), groupDataList, childDataList);
        mExpandableListView.setAdapter(sellCarAdapter);
        // Position 2 is the first question row. When the list holds only the top and bottom rows
        // it has two groups, and nothing is expanded.
        if(groupDataList.size() > 2) mExpandableListView.expandGroup(2);
    }

    @Override
    public void navigateUp(Intent intent) {

    }
}
