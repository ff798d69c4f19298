/*
 * Loads the user's bidding history and turns it into flat rows for the history list. onCreate asks
 * UserLoginUtil for an auth token and, in the account manager callback, passes it to the model
 * with this presenter as listener. onHistorySuccess expands each date group into one header row
 * (type 0) followed by its bids (type 1), or builds an empty tip (type 3) and an attend prompt
 * (type 2) when there are no groups, then hands the list to the view once. Token errors are only
 * printed, and the model's error and failure callbacks leave the view untouched.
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
import com.lanvavio.car8891.optimization.data.entity.BiddingHistoryEntity;
import com.lanvavio.car8891.optimization.data.entity.BiddingTimeEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.model.BiddingRecordModel;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BiddingHistoryPresenter extends BasePresenter<BiddingContract.HistoryView, Void> implements BiddingRecordModel.BiddingHistoryListener {
    @Inject
    BiddingRecordModel mModel;

    public BiddingHistoryPresenter(BiddingContract.HistoryView view) {
        // mView is inherited from BasePresenter and set here, before any callback can use it.
        mView = view;
    }

    public void onCreate() {
        UserLoginUtil userLoginUtil = new UserLoginUtil(mView.getThisContext());
        AccountManagerCallback<Bundle> accountManagerCallback = new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    // Throws if the login was cancelled or the account manager failed; the catch
                    // below then prints the error and no history request is made.
                    Bundle bundle = future.getResult();
                    String authToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    mModel.getHistory(authToken, BiddingHistoryPresenter.this);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        };
        // The view's context is cast to Activity, so it must be an Activity.
        userLoginUtil.getAuthToken((Activity) mView.getThisContext(), accountManagerCallback);
    }

    @Override
    public void onHistorySuccess(BiddingHistoryEntity entity) {
        List<IListItemType> list = new ArrayList<>();
        // Example: two dates holding two bids and one bid give five rows: header, bid, bid,
        // header, bid. A group with no items still adds its header.
        if (entity.getData().size() > 0) {
            for (BiddingHistoryEntity.HistoryEntity historyEntity : entity.getData()) {
                BiddingTimeEntity timeEntity = new BiddingTimeEntity();
                timeEntity.setDate(historyEntity.getDate());
                timeEntity.setItemType(0);
                list.add(timeEntity);
                for (BiddingEntity biddingEntity : historyEntity.getItems()) {
                    biddingEntity.setItemType(1);
                    list.add(biddingEntity);
                }
            }
        } else {
            // The tip row comes before the attend row, the same two-row layout
            // BiddingFragment.remove builds when its list runs out.
            BiddingEmptyEntity emptyEntity = new BiddingEmptyEntity();
            emptyEntity.setItemType(3);
            emptyEntity.setTip(mView.getThisContext().getString(R.string.emptyNotWin));
            list.add(emptyEntity);
            BiddingAttendEntity attendEntity = new BiddingAttendEntity();
            attendEntity.setItemType(2);
            list.add(attendEntity);
        }
        mView.initHistory(list);
    }

    /**
     * Nothing is shown on error, so the list stays empty.
     */
    @Override
    public void onHistoryError(ErrorEntity entity) {

    }

    /**
     * Nothing is shown on failure either, so the list stays empty.
     */
    @Override
    public void onHistoryFailure() {

    }
}
