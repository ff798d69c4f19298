/*
 * Groups three view interfaces that bidding presenters call back into. View drives a record list
 * with titles, a countdown and item removal. BiddingView shows tip, range, bid and rank text,
 * toggles the confirm button and reports a bid result. HistoryView only receives history items.
 */
package com.lanvavio.car8891.optimization.bidding;

import android.content.Context;

import com.lanvavio.car8891.optimization.common.base.IListItemType;
import com.lanvavio.car8891.optimization.data.entity.BiddingEntity;

import java.util.List;

public class BiddingContract {
    public interface View {
        Context getThisContext();
        void initTitles(String[] titles);
        void initTimer(long millisInFuture);
        void initRecord(List<IListItemType> entities);
        void remove(BiddingEntity entity);
    }

    public interface BiddingView {
        Context getThisContext();

        void setTip(String tip);
        void setRange(String range);
        void setBidding(String bidding);
        void setRank(String rank);

        void enableConfirmButton(boolean enabled);

        void analytic();

        void biddingResult(boolean success);
    }

    public interface HistoryView {
        Context getThisContext();

        void initHistory(List<IListItemType> entities);
    }
}
