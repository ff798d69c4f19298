/*
 * Drives the bidding screen: each request first asks UserLoginUtil for an auth token, and inside
 * the account callback passes that token to the injected BiddingModel with this presenter as
 * listener. Results come back through the listener methods, which push range, rank, tip, bid value
 * and confirm result into the view. mModel is set by field injection after construction, so no
 * request may run before injection finishes. setNowBidding marks the current item so stale errors
 * for other items are dropped.
 */
package com.lanvavio.car8891.optimization.bidding;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.data.model.BiddingModel;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;

import java.io.IOException;

public class BiddingPresenter extends BasePresenter<BiddingContract.BiddingView, Void> implements
        BiddingModel.BiddingDataListener,
        BiddingModel.BiddingRangeListener,
        BiddingModel.ConfirmListener {
    /**
     * Package-visible so the members injector can assign it; it is null until injection.
     */
    BiddingModel mModel;
    private UserLoginUtil mUserLoginUtil;
    /**
     * Item id of the bid currently shown; onDataError compares against it.
     */
    private String mNowBidding;

    public BiddingPresenter(BiddingContract.BiddingView view) {
        mView = view;
        // The login helper is built once from the view's context and reused by all three requests.
        mUserLoginUtil = new UserLoginUtil(mView.getThisContext());
    }

    public void getBiddingData(final String itemId, final String bidding) {
        AccountManagerCallback<Bundle> callback = new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    // The token is read only after the account future completes; a cancelled,
                    // failed or authenticator error skips the model call.
                    String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    mModel.getBiddingData(token, itemId, bidding, BiddingPresenter.this);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        };

        // An Activity context is passed to getAuthToken as the activity; any other context sends
        // null in its place.
        Context context = mView.getThisContext();
        if (context instanceof Activity)
            mUserLoginUtil.getAuthToken((Activity) context, callback);
        else
            mUserLoginUtil.getAuthToken(null, callback);
    }

    public void confirmBidding(final String itemId, final String bidding) {
        AccountManagerCallback<Bundle> callback = new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    mModel.confirmBidding(token, itemId, bidding, BiddingPresenter.this);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                    // Only confirm reports a token failure to the view, as a failed bidding
                    // result; the data and range requests just log it.
                    mView.biddingResult(false);
                }
            }
        };

        Context context = mView.getThisContext();
        if (context instanceof Activity)
            mUserLoginUtil.getAuthToken((Activity) context, callback);
        else
            mUserLoginUtil.getAuthToken(null, callback);
    }

    public void getBiddingRange(final String itemId) {
        AccountManagerCallback<Bundle> callback = new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    mModel.getBiddingRange(token, itemId, BiddingPresenter.this);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        };

        Context context = mView.getThisContext();
        if (context instanceof Activity)
            mUserLoginUtil.getAuthToken((Activity) context, callback);
        else
            mUserLoginUtil.getAuthToken(null, callback);
    }

    /**
     * Must be set to the item id before its errors can reach the view.
     */
    public void setNowBidding(String bidding) {
        mNowBidding = bidding;
    }

    @Override
    public void onDataFailure() {

    }

    @Override
    public void onDataError(String itemId, String type, String item) {
        // Errors for an item other than the current one are ignored; if setNowBidding was never
        // called, mNowBidding is null, equals returns false and every error is dropped.
        if (!itemId.equals(mNowBidding)) return;

        switch (type) {
            // A balance error shows the item text with a localized not-enough-money line below it,
            // e.g. "X" becomes "X" plus a newline plus that line; any other type shows the item
            // text alone.
            case "AccountBalanceException":
                Context context = mView.getThisContext();
                mView.setTip(item + "\n" + context.getString(R.string.bidding_remaining_money_not_enough));
                break;
            default:
                mView.setTip(item);
        }
    }

    /**
     * Only a successful data fetch enables the confirm button, after range, rank and tip are
     * filled, and then triggers analytic.
     */
    @Override
    public void onDataSuccess(String range, String rank, String tip) {
        mView.setRange(range);
        mView.setRank(rank);
        mView.setTip(tip);
        mView.enableConfirmButton(true);
        mView.analytic();
    }

    @Override
    public void onConfirmSuccess() {
        mView.biddingResult(true);
    }

    @Override
    public void onConfirmFailure() {

    }

    @Override
    public void onRangeFailure() {

    }

    /**
     * The min value is passed to setRange and the max value to setRank, together with the returned
     * bid value.
     */
    @Override
    public void onRangeSuccess(String min, String max, String bidding) {
        mView.setRange(min);
        mView.setRank(max);
        mView.setBidding(bidding);
    }
}
