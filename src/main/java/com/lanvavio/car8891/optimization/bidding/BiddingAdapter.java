/*
 * Drives a RecyclerView of bidding rows of four kinds: a countdown header, a bid card with stop
 * and update buttons, a join row and an empty-list tip. The kind of each row comes from its item's
 * getItemType. The adapter keeps the list it was given and hands it out through getData, so the
 * owner adds items and then notifies. startTimer runs a one-second CountDownTimer that writes into
 * the time text of the header bound last, and marks the session over when the timer ends or when
 * it starts with no time left. Button clicks go to a BiddingOperationListener together with that
 * over flag.
 */
package com.lanvavio.car8891.optimization.bidding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.IListItemType;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.utils.TimeUtil;
import com.lanvavio.car8891.optimization.data.entity.BiddingEmptyEntity;
import com.lanvavio.car8891.optimization.data.entity.BiddingEntity;
import com.lanvavio.car8891.optimization.data.entity.BiddingTimeEntity;

import java.util.List;

/**
 * 加价
 */

public class BiddingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Same list object the constructor received and getData returns, so changes the caller makes
     * show up after a notify call.
     */
    private List<IListItemType> mData;
    private CountDownTimer mTimer;
    /**
     * Time text of the header row bound most recently; it is null until a type 0 row is bound, and
     * the timer skips its updates until then.
     */
    private TextView mTextTime;
    /**
     * Receives button clicks; while it is null, the stop, update and join buttons do nothing.
     */
    private BiddingOperationListener mListener;
    /**
     * Sent with every button click; startTimer sets it true for a non-positive duration and the
     * timer's onFinish sets it true, and no code here sets it back to false.
     */
    private boolean mGameOver;

    public BiddingAdapter(Context context, List<IListItemType> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row kinds are 0 header, 1 bid card, 2 join row and 3 empty tip; any other type gets no
        // holder.
        switch (viewType) {
            case 0:
                // Inflated for each time holder: a view can be the row of one holder only.
                View timeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bidding_time, parent, false);
                timeView.setBackgroundColor(Color.parseColor("#FCE0BA"));
                return new ViewHolderTime(timeView);

            case 1:
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bidding_content, parent, false);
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
        // Each entry must be the entity class its type expects (type 0 a BiddingTimeEntity, 1 a
        // BiddingEntity, 3 a BiddingEmptyEntity) or the casts below throw; type 2 reads no entity.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                ViewHolderTime holderTime = (ViewHolderTime) holder;
                BiddingTimeEntity timeEntity = (BiddingTimeEntity) mData.get(position);
                String datetime = mContext.getString(R.string.txt_bidding_time, timeEntity.getDate());
                holderTime.mTextDate.setText(datetime);
                // Remembers this row's time text so the running timer writes into it; if there are
                // several headers, the last one bound wins.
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
                // Listeners are replaced on each bind and capture the entity at this position;
                // mGameOver is read when the button is pressed, not when the row is bound.
                holderContent.mTextStop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.stopBidding(contentEntity, mGameOver);
                        }
                    }
                });
                holderContent.mTextUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.updateBidding(contentEntity, mGameOver);
                        }
                    }
                });
                break;

            case 2:
                ViewHolderAttend holderAttend = (ViewHolderAttend) holder;
                holderAttend.mTextAttend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // The join row passes no entity, only the over flag.
                            mListener.attendBidding(mGameOver);
                        }
                    }
                });
                // fromHtml renders the markup held in the string resource instead of showing the
                // tags as text.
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

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item decides its own row kind, so getItemType must return a value from 0 to 3.
        return mData.get(position).getItemType();
    }

    public List<IListItemType> getData() {
        return mData;
    }

    public void startTimer(long millisInFuture) {
        // A zero or negative duration marks the session over before the timer starts, so clicks
        // report over = true at once; for example, startTimer(0) sets the flag here, and the timer
        // then finishes straight away and shows "00:00:00".
        if (millisInFuture <= 0) {
            this.mGameOver = true;
        }
        // Ticks every 1000 ms; with 5000 ms left the header shows TimeUtil.millisToHour(5000,
        // null), then about a second less on each tick until onFinish.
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
                if (mTextTime != null) {
                    mTextTime.setText("00:00:00");
                }
                mGameOver = true;
            }
        }.start();
    }

    public void cancelTimer() {
        // Does nothing when startTimer was never called.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public void setStopBiddingListener(BiddingOperationListener listener) {
        this.mListener = listener;
    }

    /**
     * Implemented by the screen that hosts the list; each call carries the session-over flag as it
     * stood when the button was pressed.
     */
    public interface BiddingOperationListener {
        void stopBidding(BiddingEntity entity, boolean over);

        void updateBidding(BiddingEntity entity, boolean over);

        void attendBidding(boolean over);
    }

    public static class ViewHolderTime extends RecyclerView.ViewHolder {
        public TextView mTextDate;
        public TextView mTextTime;

        public ViewHolderTime(View itemView) {
            super(itemView);
            mTextDate = (TextView) itemView.findViewById(R.id.text_item_bidding_time_date);
            mTextTime = (TextView) itemView.findViewById(R.id.text_item_bidding_time);
        }
    }

    public static class ViewHolderContent extends RecyclerView.ViewHolder {
        public ImageView mImageCover;
        public TextView mTextCar;
        public TextView mTextBidding;
        public TextView mTextRank;
        public TextView mTextNum;
        public TextView mTextUpdate;
        public TextView mTextStop;

        public ViewHolderContent(View itemView) {
            super(itemView);
            mImageCover = (ImageView) itemView.findViewById(R.id.image_item_bidding_cover);
            mTextCar = (TextView) itemView.findViewById(R.id.text_item_bidding_car);
            mTextBidding = (TextView) itemView.findViewById(R.id.text_item_bidding_bidding);
            mTextRank = (TextView) itemView.findViewById(R.id.text_item_bidding_rank);
            mTextNum = (TextView) itemView.findViewById(R.id.text_item_bidding_num);
            mTextStop = (TextView) itemView.findViewById(R.id.text_item_bidding_stop);
            mTextUpdate = (TextView) itemView.findViewById(R.id.text_item_bidding_update);
        }
    }

    public static class ViewHolderAttend extends RecyclerView.ViewHolder {
        public TextView mTextAttend;
        public TextView mTextRead;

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
            // The root view of the empty layout is itself the TextView, so no child lookup is
            // needed.
            mTextEmpty = (TextView) itemView;
        }
    }
}
