/*
 * Renders a mixed list of items in a list adapter, choosing each row's layout from the item's own
 * getItemType: a loading row, a used-car card, a dismissible image ad, a subscribe card, an
 * autoplaying video carousel, a featured-car card and a creative ad. Each branch of getView
 * inflates a layout once, caches its child views in a holder stored as the view tag, and rebinds
 * that holder on reuse. The video row shares playVideoIndex, currentTime, volume and isFirst with
 * its player callbacks and with the host, which drives the last bound player through onStart,
 * onStop and release. Ad deletion and video closing change the shared data list and refresh the
 * list.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.TCSharedprenceMark;
import com.lanvavio.car8891.optimization.common.base.IListItemType;
import com.lanvavio.car8891.optimization.common.utils.DimensionUtil;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.utils.TextUtil;
import com.lanvavio.car8891.optimization.common.widget.UnevenLayout;
import com.lanvavio.car8891.optimization.data.entity.CarEntity;
import com.lanvavio.car8891.optimization.data.entity.CarMovieBean;
import com.lanvavio.car8891.optimization.data.entity.CarMovieListBean;
import com.lanvavio.car8891.optimization.data.entity.FeaturedCarEntity;
import com.lanvavio.car8891.optimization.data.entity.WrappedNativeAd;
import com.lanvavio.car8891.optimization.shop.ShopActivity2;
import com.lanvavio.car8891.optimization.video.controller.StanVideoController;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.VideoView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;

public class BuyCarSmallAdapter2 extends BuyCarBaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<IListItemType> mData;
    private OnCloseAdListener mListener;
    /**
     * Title wrap width in pixels. -1 means not yet measured; it is computed once, on the first
     * inflate of a car or featured-car row, and then reused by every row.
     */
    private int mTitleWidth = -1;
    /**
     * Index into the movie row's video list of the clip now shown. The completion callback
     * advances it and wraps it to 0, and every bind and click handler reads it, so it must stay
     * below the list's size.
     */
    private int playVideoIndex = 0;
    /**
     * Passed straight to setMute, so true means muted. It starts true, so videos start silent
     * until the volume button is toggled.
     */
    private boolean volume = true;
    /**
     * While true, the next autoplay or play click calls start() and logs a play event, then clears
     * the flag. After that, binds call resume() instead.
     */
    public boolean isFirst = true;
    private ToSubscribeListener subscribeListener;
    /**
     * Playback position saved when the player reports state 4. On the next state 2 it is sought to
     * and reset to 0. The host can read or preset it through the accessors.
     */
    private long currentTime = 0L;

    public BuyCarSmallAdapter2(Context context, List<IListItemType> data) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
    }

    /**
     * Takes effect on the next bind of the movie row or the next play click, because those are the
     * places that call setMute(volume).
     */
    public void setVolume(boolean volume) {
        this.volume = volume;
    }

    public boolean isVolume() {
        return volume;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Setting true again makes the next Wi-Fi bind of the movie row start playback from scratch
     * and log the play event, instead of resuming.
     */
    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * The id is just the position, so it changes for later rows whenever an ad or the movie item
     * is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ViewHolder holder;
        final View view;
        switch (viewType) {
            case 0:
                if (convertView == null) {
                    // Inflated with a null root, so layout params from the XML root are not
                    // applied, and the row is returned as it is.
                    convertView = mInflater.inflate(R.layout.loading_layout, null);
                }
                view = convertView;
                break;
            case 1:
                if (convertView == null) {
                    convertView = mInflater.inflate(
                            R.layout.buy_car_small_layout_item, null);
                    holder = new ViewHolder();
                    holder.imageContainer = convertView.findViewById(R.id.image);
                    holder.cover = convertView.findViewById(R.id.cover);
                    holder.play = convertView.findViewById(R.id.play);
                    holder.top = convertView.findViewById(R.id.top);
                    holder.coupon = convertView.findViewById(R.id.coupon);
                    holder.couponText = convertView.findViewById(R.id.coupon_text);
                    holder.year = convertView.findViewById(R.id.year);
                    holder.title = convertView.findViewById(R.id.title);
                    holder.introduction = convertView.findViewById(R.id.introduction);
                    holder.price = convertView.findViewById(R.id.price);
                    holder.realTag = convertView.findViewById(R.id.real_tag);
                    holder.tags = convertView.findViewById(R.id.tags);
                    convertView.setTag(holder);
                    // Screen width minus dp2px(68 * 2). For example, on a screen 1080 px wide
                    // where dp2px returns 408, the title width is 672 px.
                    if (mTitleWidth == -1) {
                        mTitleWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels - DimensionUtil.dp2px(mContext, 68 * 2));
                    }
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                view = convertView;
                final CarEntity carEntity = (CarEntity) mData.get(position);
                ImageLoaderUtil.displayImage(carEntity.getImage(), holder.cover);
                if (carEntity.isHasVideo()) {
                    holder.play.setVisibility(View.VISIBLE);
                } else {
                    holder.play.setVisibility(View.GONE);
                }

                // An active promotion shows the year label, the coupon tag and content, and a
                // stroked background. Otherwise all three are hidden and the background is
                // cleared, so a reused row does not keep the ad frame.
                if (carEntity.getActiveBean() != null) {
                    holder.year.setVisibility(View.VISIBLE);
                    holder.coupon.setText(carEntity.getActiveBean().getTag());
                    holder.couponText.setText(carEntity.getActiveBean().getContent());
                    holder.coupon.setVisibility(View.VISIBLE);
                    holder.couponText.setVisibility(View.VISIBLE);

                    holder.imageContainer.setBackgroundResource(R.drawable.stroke_ad_bg);
                } else {
                    holder.year.setVisibility(View.GONE);
                    holder.coupon.setVisibility(View.GONE);
                    holder.couponText.setVisibility(View.GONE);
                    holder.imageContainer.setBackground(null);
                }
                // The top badge is shown only for non-promoted cars with isTop above 0, so a
                // promotion always takes precedence over it.
                if (carEntity.getActiveBean() == null && carEntity.getIsTop() > 0) {
                    holder.top.setVisibility(View.VISIBLE);
                } else {
                    holder.top.setVisibility(View.GONE);
                }

                // Builds "brand kind model year款 gas", preferring the English brand when it is
                // non-empty. The 款 suffix is added only when a year type exists, but the
                // separating space is always appended.
                StringBuilder temp = new StringBuilder();
                temp.append(TextUtils.isEmpty(carEntity.getBrandEn()) ? carEntity.getBrand() : carEntity.getBrandEn());
                temp.append(" ");
                temp.append(carEntity.getKind());
                temp.append(" ");
                temp.append(carEntity.getModelName());
                temp.append(" ");
                temp.append(carEntity.getYearType());
                if (!TextUtils.isEmpty(carEntity.getYearType())) {
                    temp.append("款");
                }
                temp.append(" ");
                temp.append(carEntity.getGas());

                // wrap the title between words so that no line exceeds the title width
                final int titleMaxWidth = mTitleWidth;
                int remainingWidth = titleMaxWidth;
                StringBuilder title = new StringBuilder();
                // Splits the text at spaces, keeping each space with the word before it; ++end
                // moves past the space to start the next token. After the last word, end is -1, so
                // start becomes -1 and the loop stops. A trailing space instead stops it through
                // end reaching the length.
                for (int start = 0, end = 0; start >= 0 && end < temp.length(); start = end) {
                    String substring;
                    end = temp.indexOf(" ", end);
                    if (end == -1) {
                        // last word
                        substring = temp.substring(start, temp.length());
                    } else {
                        substring = temp.substring(start, ++end);
                    }
                    int substringWidth = TextUtil.textWidth(holder.title.getPaint(), substring);
                    // A word that does not fit starts a new line, unless the line is still empty.
                    // In that case it is kept on the current line even when it is wider than the
                    // whole width, and remainingWidth goes negative, which pushes the next word
                    // down. Example: width 300 and three words of 120 px each. After two words 60
                    // px remain, so the third goes onto a new line, leaving 180.
                    if (substringWidth > remainingWidth) {
                        if (remainingWidth == titleMaxWidth) {
                            title.append(substring);
                        } else {
                            title.append("\n").append(substring);
                            remainingWidth = titleMaxWidth;
                        }
                    } else {
                        title.append(substring);
                    }
                    remainingWidth -= substringWidth;
                }
                holder.title.setText(title.toString());

                holder.introduction.setText(
                        mContext.getString(R.string.car_small_introduction, carEntity.getMakDate(), carEntity.getMileage(), carEntity.getAutoTab(), carEntity.getRegion()));

                // When the IS_LAW bit is set in the tag bit mask, a fixed label replaces the
                // price.
                if ((carEntity.getTag() & CarEntity.IS_LAW) != 0) {
                    holder.price.setText("代標車");
                } else {
                    holder.price.setText(carEntity.getPrice());
                }

                // The dealer badge appears only when the car has neither a promotion nor a top
                // flag and has the IS_TOPDEALER bit. At most one of the coupon, top and dealer
                // badges can therefore show.
                if (carEntity.getActiveBean() == null && carEntity.getIsTop() <= 0 && (carEntity.getTag() & CarEntity.IS_TOPDEALER) != 0) {
                    holder.realTag.setVisibility(View.VISIBLE);
                } else {
                    holder.realTag.setVisibility(View.GONE);
                }

                // Tag icons are rebuilt from scratch on every bind, because the layout is reused.
                holder.tags.removeAllViews();
                if (carEntity.getTags() != null) {
                    for (int i = 0; i < carEntity.getTags().size(); i++) {
                        ImageView imageView = new ImageView(mContext);
                        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // Width and height are dp strings converted to pixels, and both are parsed
                        // only when width is non-empty; otherwise the image wraps its content. For
                        // example, "40" at density 3 gives 120 px. Integer.parseInt throws on any
                        // non-numeric string.
                        if (!TextUtils.isEmpty(carEntity.getTags().get(i).getWidth())) {
                            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(carEntity.getTags().get(i).getWidth()), mContext.getResources().getDisplayMetrics());
                            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(carEntity.getTags().get(i).getHeight()), mContext.getResources().getDisplayMetrics());
                        }
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                        holder.tags.addView(imageView);
                        if (!TextUtils.isEmpty(carEntity.getTags().get(i).getPng())) {
                            ImageLoaderUtil.displayImage(carEntity.getTags().get(i).getPng(), imageView);
                        }
                    }
                }
                break;
            case 2:
                final AdViewHolder adViewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(
                            R.layout.buy_car_ad_layout_item, null);
                    adViewHolder = new AdViewHolder();
                    adViewHolder.adImage = convertView
                            .findViewById(R.id.ad_image);
                    adViewHolder.delete = convertView.findViewById(R.id.delete);
                    convertView.setTag(adViewHolder);
                } else {
                    adViewHolder = (AdViewHolder) convertView.getTag();
                }
                view = convertView;
                final WrappedNativeAd adEntity = (WrappedNativeAd) mData.get(position);

                // Glide loads the ad image URI into the view.
                Glide.with(mContext).load(adEntity.getUri()).into(adViewHolder.adImage);
                adViewHolder.delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removes every ad of type 2, not just this one. It walks backwards so
                        // that each removal does not shift indices still to be visited. It then
                        // tells the listener and redraws the list.
                        for (int i = mData.size() - 1; i >= 0; i--) {
                            if (mData.get(i).getItemType() == 2)
                                mData.remove(i);
                        }
                        if (mListener != null)
                            mListener.closeAd();
                        notifyDataSetChanged();
                    }
                });
                break;
            case 3:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.buy_car_small_card_h, parent,false);
                }
                view = convertView;
                // The click handler is reattached on every bind and only forwards to the subscribe
                // listener, if one is set.
                view.findViewById(R.id.notice_me).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(subscribeListener != null) {
                            subscribeListener.toSubscribe();
                        }
                    }
                });
                break;
            case 4:
                if (convertView == null) {
                    convertView = mInflater.inflate(
                            R.layout.buy_car_small_movie_layout, null);
                    // Every bind overwrites the shared movieHolder field. The lifecycle methods
                    // and all the lambdas below read that field when they run, so they act on the
                    // most recently bound movie row.
                    movieHolder = new MovieHolder();
                    movieHolder.close = convertView
                            .findViewById(R.id.close);
                    movieHolder.play = convertView
                            .findViewById(R.id.play);
                    movieHolder.thumb = convertView
                            .findViewById(R.id.thumb);
                    movieHolder.videoView = convertView.findViewById(R.id.video_view);
                    movieHolder.volume = convertView.findViewById(R.id.volume);
                    movieHolder.progressBar = convertView.findViewById(R.id.progress_bar);
                    movieHolder.look = convertView.findViewById(R.id.look);
                    convertView.setTag(movieHolder);
                } else {
                    movieHolder = (MovieHolder) convertView.getTag();
                }
                view = convertView;
                final CarMovieListBean carMovieBean = (CarMovieListBean) mData.get(position);

                // full screen width at 16:9
                int videoHeight = ScreenUtil.screenWidth * 9 / 16;
                RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
                BitmapUtil.displayImage(carMovieBean.getCarMovieBeans().get(playVideoIndex).getCover(), movieHolder.thumb, mContext);
                movieHolder.thumb.setLayoutParams(thumbParams);

                RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
                movieHolder.videoView.setLayoutParams(videoParams);
                movieHolder.videoView.setUrl(carMovieBean.getCarMovieBeans().get(playVideoIndex).getVideo());
                movieHolder.thumb.setVisibility(View.VISIBLE);
                // Autoplay happens only on Wi-Fi. The first time, start() is called and a play
                // event is logged with the shop id; later binds call resume(). Without Wi-Fi the
                // play button is shown instead.
                if (NetworkUtil.isWifi(mContext)) {
                    if (isFirst) {
                        isFirst = false;
                        GaTimeStat.gaEvent("APP列表优惠影片播放", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "", "");
                        movieHolder.videoView.start();
                    } else {
                        movieHolder.videoView.resume();
                    }
                    movieHolder.videoView.setMute(volume);
                    movieHolder.progressBar.setVisibility(View.GONE);
                    movieHolder.play.setActivated(true);
                    movieHolder.play.setVisibility(View.GONE);
                } else {
                    movieHolder.play.setVisibility(View.VISIBLE);
                }
                // A fresh controller is created on each bind. Tapping its thumbnail toggles the
                // visibility of the play button.
                StanVideoController stanPlayerController = new StanVideoController(mContext);
                stanPlayerController.getThumb().setOnClickListener((view1) -> {
                    if (!movieHolder.play.isShown()) {
                        movieHolder.play.setVisibility(View.VISIBLE);
                    } else {
                        movieHolder.play.setVisibility(View.GONE);
                    }
                });
                movieHolder.videoView.setVideoController(stanPlayerController);
                // Clears the listeners first, so that a reused player does not collect one state
                // listener per bind.
                movieHolder.videoView.clearOnStateChangeListeners();
                movieHolder.videoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
                    @Override
                    public void onPlayStateChanged(int playState) {
                        switch (playState) {
                            case 0:
                                // States 0 and 3 hide the cover thumbnail. States 0, 2, 5, 6 and 7
                                // hide the spinner.
                                movieHolder.thumb.setVisibility(View.GONE);
                                movieHolder.progressBar.setVisibility(View.GONE);
                                break;
                            case 2:
                                movieHolder.progressBar.setVisibility(View.GONE);
                                // continue from the saved position
                                if (currentTime > 0) {
                                    movieHolder.videoView.seekTo(currentTime);
                                    currentTime = 0;
                                }
                                break;
                            case 3:
                                movieHolder.thumb.setVisibility(View.GONE);
                                break;
                            case 4:
                                // remember where playback stopped
                                currentTime = movieHolder.videoView.getCurrentPosition();
                                break;
                            case 5:
                                // move on to the next video, wrapping around to the first
                                if (carMovieBean != null && carMovieBean.getCarMovieBeans().size() > 0) {
                                    playVideoIndex++;
                                    if (playVideoIndex >= carMovieBean.getCarMovieBeans().size()) {
                                        playVideoIndex = 0;
                                    }
                                    currentTime = 0;
                                    movieHolder.progressBar.setVisibility(View.GONE);
                                    movieHolder.play.setActivated(true);
                                    movieHolder.videoView.release();
                                    BitmapUtil.displayImage(carMovieBean.getCarMovieBeans().get(playVideoIndex).getCover(), movieHolder.thumb, mContext);
                                    movieHolder.thumb.setVisibility(View.VISIBLE);
                                    GaTimeStat.gaEvent("APP列表优惠影片播放", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "", "");
                                    movieHolder.videoView.setUrl(carMovieBean.getCarMovieBeans().get(playVideoIndex).getVideo());
                                    movieHolder.videoView.start();
                                    movieHolder.videoView.setMute(volume);
                                }
                                break;
                            case 6:
                                movieHolder.play.setVisibility(View.GONE);
                                movieHolder.progressBar.setVisibility(View.GONE);
                                break;
                            case 7:
                                movieHolder.progressBar.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(int playerState) {

                    }
                });
                // The activated state of the play button tracks the intent to play. Turning it on
                // starts playback while isFirst is set, and resumes it otherwise. Turning it off
                // pauses playback and shows the button again.
                movieHolder.play.setOnClickListener(view1 -> {
                    view1.setActivated(!view1.isActivated());
                    if (view1.isActivated()) {
                        if (isFirst) {
                            movieHolder.videoView.start();
                            movieHolder.progressBar.setVisibility(View.GONE);
                            movieHolder.videoView.setMute(volume);
                            if (isFirst) {
                                GaTimeStat.gaEvent("APP列表优惠影片播放", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "", "");
                                isFirst = false;
                            }
                        } else {
                            movieHolder.videoView.resume();
                            movieHolder.thumb.setVisibility(View.GONE);
                        }
                        movieHolder.play.setVisibility(View.GONE);
                    } else {
                        movieHolder.thumb.setVisibility(View.GONE);
                        movieHolder.play.setVisibility(View.VISIBLE);
                        movieHolder.videoView.pause();
                    }

                });
                // The new mute value is the inverse of the button's activated state, and it is
                // stored in the shared volume field. Later binds and the next clip in the carousel
                // keep it. For example, activated (muted) becomes inactive, and the video is
                // unmuted.
                movieHolder.volume.setOnClickListener(v -> {
                    try {
                        boolean muted = !v.isActivated();
                        volume = muted;
                        v.setActivated(muted);
                        movieHolder.videoView.setMute(volume);  // 静音
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                // Syncs the button with the stored mute flag, so that a reused row shows the right
                // icon.
                movieHolder.volume.setActivated(volume);
                // Closing stores the current wall-clock millis under car_list_movie_time, releases
                // the player, logs the close with the shop id, and removes the item at the
                // position captured when the row was bound.
                movieHolder.close.setOnClickListener(view1 -> {
                    TCSharedprenceMark.putLong(mContext, "car_list_movie_time", System.currentTimeMillis());
                    movieHolder.videoView.release();
                    GaTimeStat.gaEvent("APP列表優惠影片关闭", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "", "");
                    mData.remove(position);
                    notifyDataSetChanged();
                });
                // Opens the shop screen for the clip now playing, passing its shop id as a string
                // under KEY_ID, then logs the jump.
                movieHolder.look.setOnClickListener(view1 -> {
                    Intent intent = new Intent(mContext, ShopActivity2.class);
                    intent.putExtra("KEY_ID", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "");
                    mContext.startActivity(intent);
                    GaTimeStat.gaEvent("APP列表優惠影片跳轉店鋪", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "", "");
                });
                break;
            case 5:
                final ChoicenessViewHolder choicenessViewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(
                            R.layout.buy_car_choiceness_layout_item, parent, false);
                    choicenessViewHolder = new ChoicenessViewHolder();
                    choicenessViewHolder.cover = convertView.findViewById(R.id.cover);
                    choicenessViewHolder.handpick = convertView.findViewById(R.id.handpick);
                    choicenessViewHolder.title = convertView.findViewById(R.id.title);
                    choicenessViewHolder.introduction = convertView.findViewById(R.id.introduction);
                    choicenessViewHolder.price = convertView.findViewById(R.id.price);
                    choicenessViewHolder.tags = convertView.findViewById(R.id.tags);
                    convertView.setTag(choicenessViewHolder);
                    if (mTitleWidth == -1) {
                        mTitleWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels - DimensionUtil.dp2px(mContext, 68 * 2));
                    }
                } else {
                    choicenessViewHolder = (ChoicenessViewHolder) convertView.getTag();
                }
                view = convertView;

                final FeaturedCarEntity carEntity2 = (FeaturedCarEntity) mData.get(position);
                ImageLoaderUtil.displayImage(carEntity2.getImage(), choicenessViewHolder.cover);
                // The title, brand/kind and price are each hidden when they are empty, instead of
                // showing a blank line.
                if (!TextUtils.isEmpty(carEntity2.getTitle())) {
                    choicenessViewHolder.title.setText(carEntity2.getTitle());
                    choicenessViewHolder.title.setVisibility(View.VISIBLE);
                } else {
                    choicenessViewHolder.title.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(carEntity2.getBrandKind())) {
                    choicenessViewHolder.introduction.setText(carEntity2.getBrandKind());
                    choicenessViewHolder.introduction.setVisibility(View.VISIBLE);
                } else {
                    choicenessViewHolder.introduction.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(carEntity2.getPrice())) {
                    choicenessViewHolder.price.setText(carEntity2.getPrice());
                    choicenessViewHolder.price.setVisibility(View.VISIBLE);
                } else {
                    choicenessViewHolder.price.setVisibility(View.GONE);
                }

                // Rebuilds the featured-car tag icons with the same dp-string sizing rules as the
                // car card.
                choicenessViewHolder.tags.removeAllViews();
                if (carEntity2.getMobileTag() != null) {
                    for (int i = 0; i < carEntity2.getMobileTag().size(); i++) {
                        ImageView imageView = new ImageView(mContext);
                        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        if (!TextUtils.isEmpty(carEntity2.getMobileTag().get(i).getWidth())) {
                            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(carEntity2.getMobileTag().get(i).getWidth()), mContext.getResources().getDisplayMetrics());
                            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(carEntity2.getMobileTag().get(i).getHeight()), mContext.getResources().getDisplayMetrics());
                        }
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                        choicenessViewHolder.tags.addView(imageView);
                        if (!TextUtils.isEmpty(carEntity2.getMobileTag().get(i).getPng())) {
                            ImageLoaderUtil.displayImage(carEntity2.getMobileTag().get(i).getPng(), imageView);
                        }
                    }
                }
                break;
            case 7:
                final CreativeAdViewHolder creativeAdViewHolder;
                if (convertView == null) {
                    // The holder builds its own item view against the parent. Binding the wrapped
                    // ad is delegated to it.
                    creativeAdViewHolder = CreativeAdViewHolder.createAdItem(parent);
                    convertView = creativeAdViewHolder.itemView;
                    convertView.setTag(creativeAdViewHolder);
                } else {
                    creativeAdViewHolder = (CreativeAdViewHolder) convertView.getTag();
                }
                creativeAdViewHolder.bindAdItem((WrappedNativeAd) mData.get(position));
                view = convertView;
                break;
            // Types 6 and any unknown type get no binding; the recycled view is handed back
            // unchanged.
            case 6:
            default:
                view = convertView;
                break;
        }
        return view;
    }

    /**
     * The holder of the last bound movie row. It stays null until a type 4 row is bound, so the
     * lifecycle methods do nothing before then.
     */
    MovieHolder movieHolder;

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself. Its values must match the cases in getView: 0
        // through 5 and 7 are bound, and anything else is passed through.
        return mData.get(position).getItemType();
    }

    /**
     * Called after every ad has been removed by a delete tap.
     */
    public void setCloseAdListener(OnCloseAdListener listener) {
        this.mListener = listener;
    }

    /**
     * Invoked by the notice button on the type 3 card.
     */
    public void setSubscribeListener(ToSubscribeListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }

    /**
     * Cached views of a car card, filled once per inflate and reused through the view tag.
     */
    static class ViewHolder {
        View imageContainer;
        ImageView cover;
        ImageView play;
        TextView coupon, couponText;
        TextView year;
        TextView top;
        TextView title;
        TextView introduction;
        TextView price;
        TextView realTag;
        UnevenLayout tags;
    }

    static class ChoicenessViewHolder {
        TextView handpick;
        ImageView cover;
        TextView title;
        TextView introduction;
        TextView price;
        UnevenLayout tags;
    }

    /**
     * The ad image and its delete button, for the type 2 row.
     */
    static class AdViewHolder {
        ImageView adImage;
        ImageView delete;
    }


    /**
     * Meant to be driven by the host's lifecycle: it resumes the last bound video when the screen
     * starts.
     */
    public void onStart() {
        if (movieHolder != null && movieHolder.videoView != null) {
            movieHolder.videoView.resume();
        }
    }

    /**
     * Pauses the last bound video. Through the state callback, this also saves its position into
     * currentTime.
     */
    public void onStop() {
        if (movieHolder != null && movieHolder.videoView != null) {
            movieHolder.videoView.pause();
        }
    }

    /**
     * Frees the last bound player. Call it when the list is torn down.
     */
    public void release() {
        if (movieHolder != null && movieHolder.videoView != null) {
            movieHolder.videoView.release();
        }
    }

    /**
     * A non-static inner class holding the movie row's views. The carousel's lambdas reach its
     * player and controls through the shared movieHolder field.
     */
    class MovieHolder {
        AppCompatImageView close;
        AppCompatImageView play;
        AppCompatImageView volume;
        AppCompatImageView thumb;
        ProgressBar progressBar;
        VideoView videoView;
        TextView look;
    }
}
