/*
 * Drives the exposure-area list with the same four row kinds as BiddingAdapter, but its bid cards
 * are read-only. The header shows a fixed label instead of an entity date, and the cards have no
 * buttons. The join row logs an analytics event, asks UserLoginUtil for an auth token, and opens
 * OnSaleActivity from the token callback. The owner fills the list through getData. startTimer
 * counts down into the time text of the header bound last and keeps no end state.
 */
package com.lanvavio.car8891.optimization.bidding;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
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
import com.lanvavio.car8891.optimization.common.utils.TimeUtil;
import com.lanvavio.car8891.optimization.data.entity.BiddingEmptyEntity;
import com.lanvavio.car8891.optimization.data.entity.BiddingEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.member.OnSaleActivity;

import java.util.List;

/**
 * 加价
 */

public class BiddingExposeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list itself, shared with getData; items appended there appear after a notify
     * call.
     */
    private List<IListItemType> mData;
    private CountDownTimer mTimer;
    /**
     * Set when a type 0 row binds; while it is null, timer updates are skipped.
     */
    private TextView mTextTime;

    public BiddingExposeAdapter(Context context, List<IListItemType> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kind 1 inflates the exposure card layout; kinds 0, 2 and 3 use the same layouts as
        // BiddingAdapter.
        switch (viewType) {
            case 0:
                // Inflated for each time holder: a view can be the row of one holder only.
                View timeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bidding_time, parent, false);
                timeView.setBackgroundColor(Color.parseColor("#FCE0BA"));
                return new ViewHolderTime(timeView);

            case 1:
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expose_content, parent, false);
                return new ViewHolderContent(contentView);

            case 2:
                View attendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bidding_attend, parent, false);
                return new ViewHolderAttend(attendView);

            case 3:
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bidding_empty, parent, false);
                return new ViewHolderEmpty(emptyView);

            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Entries of types 1 and 3 must be BiddingEntity and BiddingEmptyEntity, or the casts
        // below throw.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                ViewHolderTime holderTime = (ViewHolderTime) holder;
                // Fixed label; the type 0 entity is never read, so any IListItemType that reports
                // type 0 will do.
                String datetime = mContext.getString(R.string.txt_bidding_expose_time);
                holderTime.mTextDate.setText(datetime);
                // The timer writes into this row's time text; with several headers, the last one
                // bound wins.
                mTextTime = holderTime.mTextTime;
                break;

            case 1:
                ViewHolderContent holderContent = (ViewHolderContent) holder;
                final BiddingEntity contentEntity = (BiddingEntity) mData.get(position);
                ImageLoaderUtil.displayImage(contentEntity.getImage(), holderContent.mImageCover);
                holderContent.mTextCar.setText(mContext.getString(R.string.txt_str_space, contentEntity.getBrand(), contentEntity.getKind()));
                holderContent.mTextBidding.setText(mContext.getString(R.string.txt_bidding_detail_price, contentEntity.getBidPrice()));
                holderContent.mTextRank.setText(mContext.getString(R.string.txt_bidding_rank, contentEntity.getRank()));
                holderContent.mTextNum.setText(mContext.getString(R.string.txt_bidding_num, contentEntity.getItemId()));
                // No click handlers are set, so cards in this list only display data.
                break;

            case 2:
                ViewHolderAttend holderAttend = (ViewHolderAttend) holder;
                holderAttend.mTextAttend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event is sent only when the context is an Activity, because the
                        // tracker comes from that Activity's CarApplication.
                        if (mContext instanceof Activity) {
                            CarApplication app = (CarApplication) ((Activity) mContext).getApplication();
                            AnalyticsUtil analytics = new AnalyticsUtil(app, app.getDefaultTracker(), true);
                            // Category, action and label come from string resources, and the event
                            // value is 0.
                            analytics.trackEvent(mContext.getString(R.string.category_go_to_sell_a_car)
                                    , mContext.getString(R.string.action_bidding_expose_go), mContext.getString(R.string.label_bidding_expose_go), 0L);
                        }
                        // Runs once getAuthToken hands back its result; it opens OnSaleActivity
                        // without reading the future.
                        AccountManagerCallback<Bundle> callback = new AccountManagerCallback<Bundle>() {
                            @Override
                            public void run(AccountManagerFuture<Bundle> future) {
                                Intent intent = new Intent(mContext, OnSaleActivity.class);
                                mContext.startActivity(intent);
                            }
                        };
                        // The context is passed to getAuthToken as an Activity.
                        new UserLoginUtil(mContext).getAuthToken((Activity) mContext, callback);
                    }
                });
                // fromHtml renders the markup in the resource string instead of showing the tags.
                holderAttend.mTextRead.setText(Html.fromHtml(mContext.getString(R.string.txt_bidding_read)));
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
                BiddingEmptyEntity emptyEntity = (BiddingEmptyEntity) mData.get(position);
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
        // Each item reports its own row kind; values outside 0 to 3 get no holder.
        return mData.get(position).getItemType();
    }

    public List<IListItemType> getData() {
        return mData;
    }

    public void startTimer(long millisInFuture) {
        // Ticks every 1000 ms, formatting the remaining time with TimeUtil.millisToHour; unlike
        // BiddingAdapter, it records nothing when the timer ends.
        mTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTextTime != null) {
                    String time = TimeUtil.millisToHour(millisUntilFinished, null);
                    mTextTime.setText(time);
                }
            }

            @Override
            public void onFinish() {
                // onTick does not fire at zero, so the end text is written here.
                if (mTextTime != null) {
                    mTextTime.setText("00:00:00");
                }
            }
        }.start();
    }

    public void cancelTimer() {
        // Does nothing if startTimer was never called.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public static class ViewHolderTime extends RecyclerView.ViewHolder {
        TextView mTextDate;
        TextView mTextTime;

        public ViewHolderTime(View itemView) {
            super(itemView);
            mTextDate = (TextView) itemView.findViewById(R.id.text_item_bidding_time_date);
            mTextTime = (TextView) itemView.findViewById(R.id.text_item_bidding_time);
        }
    }

    public static class ViewHolderContent extends RecyclerView.ViewHolder {
        ImageView mImageCover;
        TextView mTextCar;
        TextView mTextBidding;
        TextView mTextRank;
        TextView mTextNum;

        public ViewHolderContent(View itemView) {
            super(itemView);
            mImageCover = (ImageView) itemView.findViewById(R.id.image_item_bidding_cover);
            mTextCar = (TextView) itemView.findViewById(R.id.text_item_bidding_car);
            mTextBidding = (TextView) itemView.findViewById(R.id.text_item_bidding_bidding);
            mTextRank = (TextView) itemView.findViewById(R.id.text_item_bidding_rank);
            mTextNum = (TextView) itemView.findViewById(R.id.text_item_bidding_num);
        }
    }

    public static class ViewHolderAttend extends RecyclerView.ViewHolder {
        TextView mTextAttend;
        TextView mTextRead;

        public ViewHolderAttend(View itemView) {
            super(itemView);
            mTextAttend = (TextView) itemView.findViewById(R.id.text_item_bidding_attend);
            mTextRead = (TextView) itemView.findViewById(R.id.text_item_bidding_read);
        }
    }

    public static class ViewHolderEmpty extends RecyclerView.ViewHolder {
        TextView mTextEmpty;

        ViewHolderEmpty(View itemView) {
            super(itemView);
            // The root view of the empty layout is the TextView itself.
            mTextEmpty = (TextView) itemView;
        }
    }
}
