/*
 * Shows the user's current bids in a RecyclerView and handles the actions on each row. onCreate
 * injects a BiddingRecordPresenter through a Dagger component, and onCreateView builds an empty
 * list before starting that presenter. initRecord, initTimer and initTitles are the
 * BiddingContract.View callbacks that fill the list, start the adapter's timer and set the titles.
 * Row actions from BiddingAdapter arrive as stopBidding, updateBidding and attendBidding, which
 * either show the shared rule dialog or open another screen. A raised bid comes back through
 * onActivityResult and is patched into the list by update, while remove edits both the list and
 * the count in the first title.
 */
package com.lanvavio.car8891.optimization.bidding;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.lanvavio.car8891.optimization.data.entity.BiddingAttendEntity;
import com.lanvavio.car8891.optimization.data.entity.BiddingEmptyEntity;
import com.lanvavio.car8891.optimization.data.entity.BiddingEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.member.OnSaleActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BiddingFragment extends BaseFragment implements BiddingAdapter.BiddingOperationListener, BiddingContract.View {
    /**
     * Set by Dagger in onCreate; it must be non-null before onCreateView starts it.
     */
    @Inject
    BiddingRecordPresenter mPresenter;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    private BiddingAdapter mAdapter;

    /**
     * One dialog is reused for every confirmation, and each use replaces its tip and both button
     * listeners before showing it.
     */
    private BiddingRuleDialog mDialog;

    /**
     * Titles last received by initTitles; remove edits element 0 in place, so initTitles must run
     * before remove.
     */
    private String[] mTitles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CarApplication application = (CarApplication) getActivity().getApplication();
        // Injection runs here, before onCreateView, because onCreateView calls mPresenter; the
        // module receives this fragment as the view the presenter works with.
        DaggerMyBiddingComponent.builder()
                .appComponent(application.getAppComponent())
                .myBiddingModule(new MyBiddingModule(this))
                .build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_recycler, container, false);
        mRecyclerView = root.findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts with an empty list that initRecord appends to, and this fragment is
        // registered for the row actions handled below.
        mAdapter = new BiddingAdapter(getContext(), new ArrayList<IListItemType>());
        mAdapter.setStopBiddingListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.style_list_divider_space_10));

        // The adapter already exists at this point, so any view callback the presenter triggers
        // has an mAdapter to write into.
        mPresenter.setType(1);
        mPresenter.onCreate();

        mDialog = new BiddingRuleDialog();

        return root;
    }

    @Override
    public void initRecord(List<IListItemType> list) {
        // Appends rather than replaces, so a second call adds the rows again after the existing
        // ones.
        mAdapter.getData().addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initTimer(long interval) {
        mAdapter.startTimer(interval);
    }

    @Override
    public void initTitles(String[] titles) {
        // Kept so remove can later rewrite the count; the host activity is told only when it
        // implements TitlesListener, otherwise the titles are just stored.
        mTitles = titles;
        if (getActivity() instanceof TitlesListener) {
            ((TitlesListener) getActivity()).setTitles(titles);
        }
    }

    /**
     * Implemented by a host activity that wants the titles; initTitles and remove check for it
     * before each push.
     */
    public interface TitlesListener {
        void setTitles(String[] titles);
    }

    @Override
    public Context getThisContext() {
        // Gives the presenter the fragment's context, which is null once the fragment is detached.
        return getContext();
    }

    @Override
    public void remove(BiddingEntity entity) {
        // Decrement the count shown in parentheses in the first title
        String biddingTitle = mTitles[0];
        // The first title must hold an integer in parentheses: for "Bidding(3)" the text between
        // the brackets is 3, so bidding becomes 2 and the title is rebuilt as "Bidding(2)"; a
        // title without brackets or with a non-numeric count makes this line throw a runtime
        // exception.
        int bidding = Integer.valueOf(biddingTitle.substring(biddingTitle.indexOf("(") + 1, biddingTitle.indexOf(")"))) - 1;
        mTitles[0] = biddingTitle.substring(0, biddingTitle.indexOf("(")) + "(" + bidding + ")";
        if (getActivity() instanceof TitlesListener) {
            ((TitlesListener) getActivity()).setTitles(mTitles);
        }
        // Removal uses the list's equals lookup, so it drops the first element equal to entity.
        mAdapter.getData().remove(entity);
        // Show the empty and attend items once no content item is left
        boolean empty = true;
        for (IListItemType item : mAdapter.getData()) {
            if (item.getItemType() == 1) {
                empty = false;
                break;
            }
        }
        // Clearing first drops any non-content rows that are left, so the list ends as exactly two
        // rows: the empty tip (type 3) and then the attend prompt (type 2).
        if (empty) {
            mAdapter.getData().clear();
            BiddingEmptyEntity emptyEntity = new BiddingEmptyEntity();
            emptyEntity.setItemType(3);
            emptyEntity.setTip(getString(R.string.emptyNotAttend));
            mAdapter.getData().add(emptyEntity);
            BiddingAttendEntity attendEntity = new BiddingAttendEntity();
            attendEntity.setItemType(2);
            mAdapter.getData().add(attendEntity);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Fed by the result of BiddingActivity: finds the first content row (type 1) whose item id
     * equals itemId and overwrites its price and rank. The whole list is redrawn even when no row
     * matches.
     */
    public void update(String itemId, String bidding, String rank) {
        for (IListItemType item : mAdapter.getData()) {
            if (item.getItemType() == 1) {
                BiddingEntity biddingEntity = (BiddingEntity) item;
                if (biddingEntity.getItemId().equals(itemId)) {
                    biddingEntity.setBidPrice(bidding);
                    biddingEntity.setRank(rank);
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopBidding(final BiddingEntity entity, boolean isGameOver) {
        // Each row action is logged with the same category and action and differs only in its
        // label.
        mAnalyticsUtil.trackEvent(getString(R.string.category_mybidding_list), getString(R.string.action_mybidding_click), getString(R.string.label_mybidding_stopbid), 0);
        // When isGameOver is true the dialog only informs: both buttons just dismiss it and
        // nothing is sent.
        if (isGameOver) {
            mDialog.setTip(getString(R.string.mybiddingGameOver));
            mDialog.setPositiveButton(getString(R.string.actionYes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
            mDialog.setNegativeButton(getString(R.string.actionNo), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
            mDialog.show(getActivity().getFragmentManager(), "gameOver");
        } else {
            // The stop count is parsed from a string: 0 or 1 earlier stops give the normal tip and
            // 2 or more give the limit tip, while the confirm button sends the stop request in
            // both cases.
            if (Integer.valueOf(entity.getStopTimes()) < 2) {
                mDialog.setTip(getString(R.string.mybiddingStop));
            } else {
                mDialog.setTip(getString(R.string.mybiddingStopLimit));
            }
            mDialog.setPositiveButton(getString(R.string.actionYes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request goes to the presenter only on confirm; the list itself
                            // is not changed here.
                            mPresenter.stopBidding(entity);
                            mDialog.dismiss();
                        }
                    });
            mDialog.setNegativeButton(getString(R.string.actionNo), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
            mDialog.show(getActivity().getFragmentManager(), "stopDialog");
        }
    }

    @Override
    public void updateBidding(BiddingEntity entity, boolean isGameOver) {
        mAnalyticsUtil.trackEvent(getString(R.string.category_mybidding_list), getString(R.string.action_mybidding_click), getString(R.string.label_mybidding_price), 0);
        if (isGameOver) {
            mDialog.setTip(getString(R.string.mybiddingGameOver));
            mDialog.setPositiveButton(getString(R.string.actionYes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
            mDialog.setNegativeButton(getString(R.string.actionNo), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
            mDialog.show(getActivity().getFragmentManager(), "gameOver");
        } else {
            // Opens the bid screen for this item; request code 8 ties its result to
            // onActivityResult, which reads back the item id, new price and rank.
            Intent intent = new Intent(getContext(), BiddingActivity.class);
            intent.putExtra("KEY_ITEM_ID", entity.getItemId());
            startActivityForResult(intent, 8);
        }
    }

    @Override
    public void attendBidding(boolean isGameOver) {
        mAnalyticsUtil.trackEvent(getString(R.string.category_mybidding_list), getString(R.string.action_mybidding_click), getString(R.string.label_bid), 0);
        if (isGameOver) {
            mDialog.setTip(getString(R.string.mybiddingGameOver));
            mDialog.setPositiveButton(getString(R.string.actionYes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
            mDialog.setNegativeButton(getString(R.string.actionNo), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
            mDialog.show(getActivity().getFragmentManager(), "gameOver");
        } else {
            // Opens OnSaleActivity whenever the account manager calls back, without reading the
            // token from future.
            AccountManagerCallback<Bundle> callback = new AccountManagerCallback<Bundle>() {
                @Override
                public void run(AccountManagerFuture<Bundle> future) {
                    Intent intent = new Intent(getContext(), OnSaleActivity.class);
                    startActivity(intent);
                }
            };
            // The cast requires the fragment's context to be an Activity.
            new UserLoginUtil(getContext()).getAuthToken((Activity) getContext(), callback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the request code 8 screen updates the list; cancelled
        // results and other requests are ignored.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            update(data.getStringExtra("KEY_ITEM_ID"), data.getStringExtra("KEY_BIDDING"), data.getStringExtra("KEY_RANK"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter's timer is stopped along with the view, since the next onCreateView creates
        // a new adapter.
        mAdapter.cancelTimer();
    }
}
