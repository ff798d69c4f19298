/*
 * Loads the user's bidding records for one tab and turns them into a typed row list for the view,
 * and can stop the bid on a single item. onCreate and stopBidding both fetch an auth token through
 * UserLoginUtil, then call the injected BiddingRecordModel with this presenter as listener. The
 * listener callbacks append counts to tab titles, build rows and a countdown timer, or remove the
 * stopped row. setType must run before onCreate for a tab other than type 1.
 */
package com.lanvavio.car8891.optimization.bidding;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.os.Bundle;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.common.base.IListItemType;
import com.lanvavio.car8891.optimization.data.entity.BiddingAttendEntity;
import com.lanvavio.car8891.optimization.data.entity.BiddingEmptyEntity;
import com.lanvavio.car8891.optimization.data.entity.BiddingEntity;
import com.lanvavio.car8891.optimization.data.entity.BiddingRecordEntity;
import com.lanvavio.car8891.optimization.data.entity.BiddingTimeEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.model.BiddingRecordModel;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BiddingRecordPresenter extends BasePresenter<BiddingContract.View, Void> implements
        BiddingRecordModel.BiddingRecordListener,
        BiddingRecordModel.BiddingStopListener {
    BiddingRecordModel mModel;
    /**
     * -1 means no type was set, in which case onCreate requests type 1.
     */
    private int mType = -1;
    /**
     * Item waiting for a stop result, kept so onStopSuccess can remove it; a second stopBidding
     * before the first answer replaces it.
     */
    private BiddingEntity mStopEntity;

    public BiddingRecordPresenter(BiddingContract.View view) {
        mView = view;
    }

    public void onCreate() {
        UserLoginUtil util = new UserLoginUtil(mView.getThisContext());
        AccountManagerCallback<Bundle> callback = new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    // Maps the unset type -1 to 1; any other stored value is sent unchanged.
                    mModel.getBiddingRecord(token, mType == -1 ? 1 : mType, BiddingRecordPresenter.this);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        };

        // The view context is cast to Activity, so a non-Activity context throws
        // ClassCastException here.
        util.getAuthToken((Activity) mView.getThisContext(), callback);
    }

    @Override
    public void onRecordError(ErrorEntity error) {

    }

    @Override
    public void onRecordFailure(int type) {

    }

    @Override
    public void onRecordNum(int type, String[] num) {
        // Each title gets its count appended, e.g. title "A" with count "3" becomes "A(3)"; num
        // needs at least as many entries as the title array or the loop throws.
        String[] title = mView.getThisContext().getResources().getStringArray(R.array.bidding_title_record);
        for (int i=0;i<title.length;i++) {
            title[i] = title[i] + "(" + num[i] + ")";
        }
        mView.initTitles(title);
    }

    @Override
    public void onRecordSuccess(int type, BiddingRecordEntity data) {
        // Only types 1 and 2 build a list; results for any other type are ignored.
        if (type == 1 || type == 2) {
            List<IListItemType> list = new ArrayList<>();
            // Non-empty data gives a time header (item type 0), one row per entry (type 1) and a
            // trailing attend row (type 2).
            if (data.getData().size() > 0) {
                BiddingTimeEntity timeEntity = new BiddingTimeEntity();
                timeEntity.setItemType(0);
                timeEntity.setDate(data.getDate());
                timeEntity.setCountDownTime(data.getTime());
                list.add(timeEntity);

                for (BiddingEntity entity : data.getData()) {
                    entity.setItemType(1);
                    list.add(entity);
                }
                BiddingAttendEntity attendEntity = new BiddingAttendEntity();
                attendEntity.setItemType(2);
                list.add(attendEntity);

                mView.initRecord(list);
                // The countdown string is parsed and multiplied by 1000, e.g. "90" gives 90000; a
                // non-numeric value throws NumberFormatException after the list is already shown.
                mView.initTimer(Long.parseLong(timeEntity.getCountDownTime()) * 1000);
            } else {
                // Empty data gives an empty-state row (type 3) and the attend row, and starts no
                // timer.
                BiddingEmptyEntity emptyEntity = new BiddingEmptyEntity();
                emptyEntity.setItemType(3);
                // Type 1 and type 2 use different empty messages.
                if (type == 1) {
                    emptyEntity.setTip(mView.getThisContext().getString(R.string.empty_message));
                } else {
                    emptyEntity.setTip(mView.getThisContext().getString(R.string.empty_message1));
                }
                list.add(emptyEntity);
                BiddingAttendEntity attendEntity = new BiddingAttendEntity();
                attendEntity.setItemType(2);
                list.add(attendEntity);

                mView.initRecord(list);
            }
        }
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Stores the item first so the stop callbacks know which row to act on.
     */
    public void stopBidding(final BiddingEntity data) {
        mStopEntity = data;
        UserLoginUtil util = new UserLoginUtil(mView.getThisContext());
        AccountManagerCallback<Bundle> callback = new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    mModel.stopBidding(token, data.getItemId(), BiddingRecordPresenter.this);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        };

        util.getAuthToken((Activity) mView.getThisContext(), callback);
    }

    @Override
    public void onStopFailure() {
        // Failure only clears the pending item; the row stays in the list.
        mStopEntity = null;
    }

    @Override
    public void onStopSuccess() {
        // Removes the row saved by stopBidding, then clears it.
        mView.remove(mStopEntity);
        mStopEntity = null;
    }
}
