/*
 * Renders the bidding history list and picks each row's layout from the item's own getItemType: 0
 * is a date header, 1 a finished bid, 2 the attend prompt and 3 the empty tip. onCreateViewHolder
 * inflates the layout and wraps it in the matching holder, and onBindViewHolder casts both holder
 * and item to that type, so each item's type and class must agree. The list is held by reference
 * and exposed through getData; the owner edits it and must then call a notify method. The attend
 * row starts the login flow before opening OnSaleActivity, and its second link opens
 * BiddingRuleActivity.
 */
package com.lanvavio.car8891.optimization.bidding;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.IListItemType;
import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.BiddingEmptyEntity;
import com.lanvavio.car8891.optimization.data.entity.BiddingEntity;
import com.lanvavio.car8891.optimization.data.entity.BiddingTimeEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.member.OnSaleActivity;

import java.util.List;

public class BiddingHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The same list object passed to the constructor; getData hands it out for in-place edits.
     */
    private List<IListItemType> mData;

    public BiddingHistoryAdapter(Context context, List<IListItemType> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View timeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_bidding_history_time, parent, false);
                // Every header shares the light gray background, so it is set once when the view
                // is created rather than on each bind.
                timeView.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
                viewHolder = new ViewHolderTime(timeView);
                break;
            case 1:
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_bidding_history_content, parent, false);
                viewHolder = new ViewHolderContent(contentView);
                break;
            case 2:
                View attendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_bidding_attend, parent, false);
                viewHolder = new ViewHolderAttend(attendView);
                break;
            case 3:
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_bidding_empty, parent, false);
                viewHolder = new ViewHolderEmpty(emptyView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read from the item again, so it matches the type the holder was created for.
        switch (getItemViewType(position)) {
            case 0:
                ViewHolderTime holderTime = (ViewHolderTime) holder;
                final BiddingTimeEntity timeEntity = (BiddingTimeEntity) mData.get(position);
                holderTime.mTextDate.setText(timeEntity.getDate());
                // The second text view is hidden on every header, so only the date shows.
                holderTime.mTextTime.setVisibility(View.GONE);
                break;
            case 1:
                final ViewHolderContent holderContent = (ViewHolderContent) holder;
                final BiddingEntity biddingEntity = (BiddingEntity) mData.get(position);
                ImageLoaderUtil.displayImage(biddingEntity.getImage(), holderContent.mImageCover);
                // Status "1" gets the success icon; any other value, null included, gets the
                // failure icon.
                if ("1".equals(biddingEntity.getStatus())) {
                    holderContent.mImageFlag.setImageResource(R.drawable.icon_bidding_success);
                } else {
                    holderContent.mImageFlag.setImageResource(R.drawable.icon_bidding_failure);
                }
                holderContent.mTextCar.setText(mContext.getString(R.string.biddingBrandType, biddingEntity.getBrand(), biddingEntity.getKind()));
                holderContent.mTextBidding.setText(mContext.getString(R.string.biddingContentBiddingPrice, biddingEntity.getBidPrice()));
                holderContent.mTextRank.setText(mContext.getString(R.string.biddingContentRank, biddingEntity.getRank()));
                holderContent.mTextNum.setText(mContext.getString(R.string.biddingContentNum, biddingEntity.getItemId()));
                // The failure reason is shown only when summ has text, and it is hidden explicitly
                // otherwise because a recycled holder may still show it from an earlier row.
                if (!TextUtils.isEmpty(biddingEntity.getSumm())) {
                    holderContent.mTextFailure.setVisibility(View.VISIBLE);
                    holderContent.mTextFailure.setText(mContext.getString(R.string.biddingContentFailure, biddingEntity.getSumm()));
                } else {
                    holderContent.mTextFailure.setVisibility(View.GONE);
                }
                break;
            case 2:
                ViewHolderAttend holderAttend = (ViewHolderAttend) holder;
                // Listeners are set on each bind and replace those of the row this holder showed
                // before.
                holderAttend.mTextAttend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tracker is built on each click from the application's default tracker
                        // to log the attend action.
                        if (mContext instanceof Activity) {
                            CarApplication application = (CarApplication) ((Activity) mContext).getApplication();
                            AnalyticsUtil analyticsUtil = new AnalyticsUtil(application, application.getDefaultTracker(), true);
                            analyticsUtil.trackEvent(mContext.getString(R.string.category_mybidding_list), mContext.getString(R.string.action_mybidding_click), mContext.getString(R.string.label_bid), 0);
                        }
                        // OnSaleActivity opens whenever the account manager calls back; the
                        // future's result is not read.
                        AccountManagerCallback<Bundle> callback = new AccountManagerCallback<Bundle>() {
                            @Override
                            public void run(AccountManagerFuture<Bundle> future) {
                                Intent intent = new Intent(mContext, OnSaleActivity.class);
                                mContext.startActivity(intent);
                            }
                        };
                        // mContext is cast to Activity here in every case, so this adapter needs
                        // an Activity context.
                        new UserLoginUtil(mContext).getAuthToken((Activity) mContext, callback);
                    }
                });
                // The string resource is parsed as HTML and shown as styled text.
                holderAttend.mTextRead.setText(Html.fromHtml(mContext.getString(R.string.biddingAttendRead)));
                holderAttend.mTextRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BiddingRuleActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 3:
                ViewHolderEmpty holderEmpty = (ViewHolderEmpty) holder;
                final BiddingEmptyEntity emptyEntity = (BiddingEmptyEntity) mData.get(position);
                holderEmpty.mTextEmpty.setText(emptyEntity.getTip());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item reports its own type; 0 to 3 are the types this adapter inflates.
        return mData.get(position).getItemType();
    }

    /**
     * Returns the live backing list, so changes appear only after a notify call.
     */
    public List<IListItemType> getData() {
        return mData;
    }

    /**
     * Header row: a date text plus a second view that binding always hides.
     */
    public static class ViewHolderTime extends RecyclerView.ViewHolder {
        public TextView mTextDate;
        public TextView mTextTime;

        public ViewHolderTime(View itemView) {
            super(itemView);
            mTextDate = itemView.findViewById(R.id.bidding_history_time);
            mTextTime = itemView.findViewById(R.id.bidding_history_loading);
        }
    }

    public static class ViewHolderContent extends RecyclerView.ViewHolder {
        public ImageView mImageCover;
        public ImageView mImageFlag;
        public TextView mTextCar;
        public TextView mTextBidding;
        public TextView mTextRank;
        public TextView mTextNum;
        public TextView mTextFailure;

        public ViewHolderContent(View itemView) {
            super(itemView);
            mImageCover = itemView.findViewById(R.id.bidding_history_image);
            mImageFlag = itemView.findViewById(R.id.bidding_history_flag);
            mTextCar = itemView.findViewById(R.id.bidding_history_car);
            mTextBidding = itemView.findViewById(R.id.bidding_history_bidding);
            mTextRank = itemView.findViewById(R.id.bidding_history_rank);
            mTextNum = itemView.findViewById(R.id.bidding_history_num);
            mTextFailure = itemView.findViewById(R.id.bidding_history_failure);
        }
    }

    public static class ViewHolderAttend extends RecyclerView.ViewHolder {
        public TextView mTextAttend;
        public TextView mTextRead;

        public ViewHolderAttend(View itemView) {
            super(itemView);
            mTextAttend = itemView.findViewById(R.id.bidding_attend_text);
            mTextRead = itemView.findViewById(R.id.bidding_read_text);
        }
    }

    public static class ViewHolderEmpty extends RecyclerView.ViewHolder {
        public TextView mTextEmpty;

        ViewHolderEmpty(View itemView) {
            super(itemView);
            // The inflated root itself is the TextView, so the empty layout's root element must be
            // a TextView.
            mTextEmpty = (TextView) itemView;
        }
    }
}
