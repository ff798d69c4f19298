/*
 * Builds the rows of a used-car listing for a list view, and drives the one inline video row. The
 * row type comes from each item's getItemType() and picks the layout: a plain car card, a
 * featured-car card, an image ad, a creative ad, a subscribe prompt, a static header or the movie
 * player. Rows are recycled through holder objects stored as view tags. The movie row shares
 * adapter fields with its player callbacks: the playlist index, the saved playback position, the
 * mute flag and the first-play flag. onStart, onStop and release act on the last movie holder
 * bound, so the host should call them from its own lifecycle.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.TCSharedprenceMark;
import com.lanvavio.car8891.optimization.common.base.IListItemType;
import com.lanvavio.car8891.optimization.common.svg.SvgSoftwareLayerSetter;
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
import com.lanvavio.car8891.unit.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videoplayer.player.VideoView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;

public class BuyCarBigAdapter2 extends BuyCarBaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list itself, not a copy. The ad-delete and movie-close handlers remove entries
     * from it, so the caller's list shrinks as well.
     */
    private List<IListItemType> mData;
    private OnCloseAdListener mListener;
    private ToSubscribeListener subscribeListener;
    /**
     * Title width in pixels: screen width minus 54dp, computed once on the first car or featured
     * row; -1 means not yet computed.
     */
    private int mTitleWidth = -1;
    /**
     * Position in the movie row's playlist. It starts at 0, moves forward when a clip reaches the
     * state handled in case 5, and wraps back to 0 after the last clip.
     */
    private int playVideoIndex = 0;
    /**
     * The holder most recently bound for a movie row, whether new or recycled. The lifecycle
     * methods below act only on this holder.
     */
    MovieHolder movieHolder;
    /**
     * Passed straight to setMute, so true means muted. The volume button keeps its activated state
     * equal to this value.
     */
    private boolean volume = true;
    /**
     * Picks start() over resume() the first time the movie plays, and logs the play event only
     * once. It is cleared after the first start, and setFirst lets the host reset it.
     */
    public boolean isFirst = true;
    /**
     * Saved playback position in milliseconds. It is written when the player reports state 4, is
     * applied with seekTo on state 2 and then reset to 0, and is also reset to 0 when the next
     * clip begins.
     */
    private long currentTime = 0;

    /**
     * Looks up the inflater once and keeps the list as given, with no copy.
     */
    public BuyCarBigAdapter2(Context context, List<IListItemType> data) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
        LogUtil.d("==BuyCarSmallAdapter2 big" + currentTime);
    }

    /**
     * A value of true makes every later setMute call mute the movie row.
     */
    public void setVolume(boolean volume) {
        this.volume = volume;
    }

    public boolean isVolume() {
        return this.volume;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Lets the host hand back a position kept across a view rebuild, so the next state-2 callback
     * seeks to it.
     */
    public void setCurrentTime(long currentTime) {
        LogUtil.d("==settime big" + currentTime);
        this.currentTime = currentTime;
    }

    /**
     * Passing true makes the next bind on wifi, or the next play tap, call start() instead of
     * resume().
     */
    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setCloseAdListener(OnCloseAdListener listener) {
        mListener = listener;
    }

    public void setSubscribeListener(ToSubscribeListener listener) {
        this.subscribeListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or recycles the row for one position. Each case reuses convertView with its tag
     * holder if one is given, and otherwise inflates and wires a new view. It then binds the item,
     * which is cast to the type its row type implies.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        switch (getItemViewType(position)) {
            // Static layout with no data binding.
            case 0:
                if (convertView == null) {
                    result = mInflater.inflate(R.layout.car_item_hot, null);
                } else {
                    result = convertView;
                }
                break;
            // Car card: a 3:4 cover, a play badge, a coupon or top badge, a word-wrapped title,
            // price and image tags.
            case 1:
                ViewHolder holder;
                if (convertView == null) {
                    result = mInflater.inflate(R.layout.car_item_type_small, null);
                    holder = new ViewHolder();
                    holder.cover = result.findViewById(R.id.iv_cover);
                    holder.play = result.findViewById(R.id.iv_isplay);
                    holder.top = result.findViewById(R.id.top_dealer);
                    holder.title = result.findViewById(R.id.car_name);
                    holder.introduction = result.findViewById(R.id.car_message);
                    holder.price = result.findViewById(R.id.car_price);
                    holder.coupon = result.findViewById(R.id.car_coupon);
                    holder.couponText = result.findViewById(R.id.car_coupon_text);
                    holder.year = result.findViewById(R.id.car_coupon_time);
                    holder.realTag = result.findViewById(R.id.real_tag);
                    holder.tags = result.findViewById(R.id.car_tags);
                    holder.imageContainer = result.findViewById(R.id.car_cover_container);
                    result.setTag(holder);
                    // Computed only once, the first time this row type is inflated. The
                    // featured-car case does the same, so whichever is created first fills it.
                    if (mTitleWidth == -1) {
                        mTitleWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels - DimensionUtil.dp2px(mContext, 54));
                    }
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    result = convertView;
                }
                CarEntity entity = (CarEntity) mData.get(position);

                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, mContext.getResources().getDisplayMetrics());
                // The cover is 3:4 and spans the screen width minus 14dp on each side. Example:
                // 1080px wide at density 3 gives a margin of 42, so (1080 − 84) × 0.75 = 747px
                // tall.
                int coverHeight = Math.round((metrics.widthPixels - (margin * 2)) * 3f / 4f);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight);
                holder.cover.setLayoutParams(params);
                ImageLoaderUtil.displayImage(entity.getBigImage(), holder.cover);
                if (entity.isHasVideo()) {
                    holder.play.setVisibility(View.VISIBLE);
                } else {
                    holder.play.setVisibility(View.GONE);
                }
                // A recycled view may still hold a pending coupon task from its last item.
                // Cancelling it stops that item's text appearing 500ms later on this row.
                holder.couponText.removeCallbacks(holder.couponTask);
                holder.couponTask = null;
                if (entity.getActiveBean() != null) {
                    holder.year.setVisibility(View.VISIBLE);
                    holder.coupon.setText(entity.getActiveBean().getTag());
                    // The task is kept in the holder so the next bind of this view can cancel it
                    // with removeCallbacks.
                    holder.couponTask = () -> {
                        holder.couponText.setText(entity.getActiveBean().getContent());
                        holder.couponText.setVisibility(View.VISIBLE);
                    };
                    holder.couponText.postDelayed(holder.couponTask, 500);
                    holder.coupon.setVisibility(View.VISIBLE);
                    holder.imageContainer.setBackgroundResource(R.drawable.coupon_border_shape);


                } else {
                    holder.year.setVisibility(View.GONE);
                    holder.coupon.setVisibility(View.GONE);
                    holder.couponText.setVisibility(View.GONE);
                    holder.imageContainer.setBackground(null);
                }
                // Only rows without an active coupon can show the top badge. The real-tag badge
                // below also needs isTop <= 0, so the two badges never show together.
                if (entity.getActiveBean() == null && entity.getIsTop() > 0) {
                    holder.top.setVisibility(View.VISIBLE);
                } else {
                    holder.top.setVisibility(View.GONE);
                }
                // Joins brand, kind, model, year with its suffix, and gas, each separated by a
                // space. A missing kind or model still adds a space, which leaves two spaces in a
                // row.
                StringBuilder builder = new StringBuilder();
                builder.append(entity.getBrandEn()).append(" ");
                if (!TextUtils.isEmpty(entity.getKind())) {
                    builder.append(entity.getKind()).append(" ");
                } else {
                    builder.append(" ");
                }
                if (!TextUtils.isEmpty(entity.getModelName())) {
                    builder.append(entity.getModelName()).append(" ");
                } else {
                    builder.append(" ");
                }
                builder.append(entity.getYearType());
                builder.append(mContext.getString(R.string.car_listYear));
                builder.append(" ");
                builder.append(entity.getGas());

                // Wrap the title word by word so that no word is split across lines
                int width = mTitleWidth;
                StringBuilder builder1 = new StringBuilder();
                int length;
                int lastIndex = 0;
                int start = 0;
                // Each pass takes one piece from start up to and including the next space, or the
                // rest of the text when no space remains. The loop ends when start becomes -1, or
                // when the last space was the final character.
                while (start >= 0 && lastIndex < builder.length()) {
                    lastIndex = builder.indexOf(" ", lastIndex);
                    String s;
                    // No further space: this piece is the tail. Setting start to -1 later ends the
                    // loop.
                    if (lastIndex == -1) {
                        s = builder.substring(start, builder.length());
                    } else {
                        lastIndex++;
                        s = builder.substring(start, lastIndex);
                    }
                    length = TextUtil.textWidth(holder.title.getPaint(), s);
                    // Example with a 100px line and pieces of 60, 30 and 50px. 60 fits and leaves
                    // 40; 30 fits and leaves 10; 50 does not fit, so a newline is added and the
                    // line restarts with 50px left.
                    if (length > width) {
                        // A piece wider than a whole empty line is appended without a break,
                        // because breaking would not help. width then goes negative, so the next
                        // piece always starts a new line.
                        if (width == mTitleWidth) {
                            builder1.append(s);
                        } else {
                            builder1.append("\n").append(s);
                            width = mTitleWidth;
                        }
                    } else {
                        builder1.append(s);
                    }
                    // Runs in every branch, so after a line break width is the full line minus the
                    // piece just placed.
                    width = width - length;
                    start = lastIndex;
                }

                holder.title.setText(builder1.toString());
                holder.introduction.setText(mContext.getString(R.string.car_price_hot, entity.getMakDate(), entity.getMileage(), entity.getAutoTab(), entity.getRegion()));
                // When the IS_LAW bit is set in the tag bit field, a fixed label replaces the
                // price.
                if ((entity.getTag() & CarEntity.IS_LAW) != 0) {
                    holder.price.setText("代標車");
                } else {
                    holder.price.setText(entity.getPrice());
                }
                //展示網店認證標籤，順便在timesale上面不展示
                if (entity.getActiveBean() == null && entity.getIsTop() <= 0 && (entity.getTag() & CarEntity.IS_TOPDEALER) != 0) {
                    holder.realTag.setVisibility(View.VISIBLE);
                } else {
                    holder.realTag.setVisibility(View.GONE);
                }
                // Tag images are rebuilt on every bind, so a recycled row keeps none of its last
                // item's tags.
                holder.tags.removeAllViews();
                for (int i = 0; entity.getTags() != null && i < entity.getTags().size(); i++) {
                    ImageView tag = new ImageView(mContext);
                    // Width and height come as dp strings and are parsed as integers, so a
                    // non-numeric value throws NumberFormatException.
                    int tagWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(entity.getTags().get(i).getWidth()), mContext.getResources().getDisplayMetrics());
                    int tagHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(entity.getTags().get(i).getHeight()), mContext.getResources().getDisplayMetrics());
                    tag.setLayoutParams(new ViewGroup.LayoutParams(tagWidth, tagHeight));
                    holder.tags.addView(tag);
                    GlideUrl glideUrl = new GlideUrl(entity.getTags().get(i).getImage(), new LazyHeaders.Builder()
                            .addHeader("TC-APP-REQUEST-AUTH", "YOUR_TC_APP_REQUEST_AUTH")
                            .build());
                    // Tags are loaded as PictureDrawable, with the SVG listener attached and a
                    // request header added to the URL.
                    Glide.with(tag).as(PictureDrawable.class)
                            .load(glideUrl)
                            .apply(new RequestOptions()
                                    .override(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                            .listener(new SvgSoftwareLayerSetter())//用于SVG
                            .into(tag);
                }
                break;
            case 2:
                // Image ad row with a delete button.
                AdViewHolder holder1;
                if (convertView == null) {
                    result = mInflater.inflate(R.layout.car_item_type_ad, null);
                    holder1 = new AdViewHolder();
                    holder1.adImage = result.findViewById(R.id.ad_image);
                    holder1.delete = result.findViewById(R.id.ad_delete);
                    result.setTag(holder1);
                } else {
                    holder1 = (AdViewHolder) convertView.getTag();
                    result = convertView;
                }
                WrappedNativeAd bean = (WrappedNativeAd) mData.get(position);

                Glide.with(mContext).load(bean.getUri()).into(holder1.adImage);
                holder1.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stepping i back after each removal keeps the next element, which has
                        // shifted into slot i, from being skipped. Every type-2 row goes, not just
                        // the one tapped.
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).getItemType() == 2) {
                                mData.remove(i);
                                i--;
                            }
                        }
                        // The listener is told before the list refreshes.
                        if (mListener != null) {
                            mListener.closeAd();
                        }
                        notifyDataSetChanged();
                    }
                });
                break;
            // Subscribe prompt. The click only forwards to subscribeListener, and does nothing if
            // none is set.
            case 3:
                if (convertView == null) {
                    result = mInflater.inflate(R.layout.car_item_type_subscribe, parent, false);
                } else {
                    result = convertView;
                }
                View view = result.findViewById(R.id.btn_subscribe);
                // A new listener is set on every bind, replacing the one from the recycled view.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (subscribeListener != null) {
                            subscribeListener.toSubscribe();
                        }
                    }
                });
                break;
            // Movie row. It plays clips from the item's list starting at playVideoIndex, on a 16:9
            // surface. It autoplays only on wifi, and moves to the next clip when the player
            // reports state 5.
            case 4:
                if (convertView == null) {
                    result = mInflater.inflate(R.layout.item_movie_ads, null);

                    // The field is reassigned on each bind, so lifecycle calls and callbacks
                    // always use the newest movie holder.
                    movieHolder = new MovieHolder();
                    movieHolder.close = result.findViewById(R.id.close);
                    movieHolder.play = result.findViewById(R.id.iv_isplay);
                    movieHolder.thumb = result.findViewById(R.id.thumb);
                    movieHolder.videoView = result.findViewById(R.id.player);
                    movieHolder.volume = result.findViewById(R.id.volume);
                    movieHolder.progressBar = result.findViewById(R.id.progress_bar);
                    movieHolder.look = result.findViewById(R.id.look);
                    result.setTag(movieHolder);
                } else {

                    movieHolder = (MovieHolder) convertView.getTag();
                    result = convertView;
                }
                CarMovieListBean carMovieBean = (CarMovieListBean) mData.get(position);
                // 16:9 height from the screen width with integer division. Example: 1080 × 9 / 16
                // = 607.
                int height = (ScreenUtil.screenWidth * 9) / 16;
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                BitmapUtil.displayImage(carMovieBean.getCarMovieBeans().get(playVideoIndex).getCover(), movieHolder.thumb, mContext);
                movieHolder.thumb.setLayoutParams(params1);

                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                movieHolder.videoView.setLayoutParams(params2);
                movieHolder.videoView.setUrl(carMovieBean.getCarMovieBeans().get(playVideoIndex).getVideo());

                // The cover is shown again on every bind. It is hidden once the player reports
                // state 3.
                movieHolder.thumb.setVisibility(View.VISIBLE);
                // Off wifi, nothing plays until the user taps the play button.
                if (NetworkUtil.isWifi(mContext)) {
                    //开始播放
                    if (isFirst) {
                        isFirst = false;
                        GaTimeStat.gaEvent("APP列表优惠影片播放", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "", "");
                        movieHolder.videoView.start();
                    } else {
                        movieHolder.videoView.resume();
                    }
                    // Mute is set after start or resume, so the saved flag takes effect whichever
                    // path ran.
                    movieHolder.videoView.setMute(volume);
                    movieHolder.progressBar.setVisibility(View.GONE);
                    // Marks the play button as active, so the first tap after autoplay counts as a
                    // pause.
                    movieHolder.play.setActivated(true);
                    movieHolder.play.setVisibility(View.GONE);
                } else {
                    movieHolder.play.setVisibility(View.VISIBLE);
                }

                // A new controller is made on each bind. Tapping its thumb toggles the play
                // button.
                StanVideoController controller = new StanVideoController(mContext);
                controller.getThumb().setOnClickListener(view1 -> {
                    if (!movieHolder.play.isShown()) {
                        movieHolder.play.setVisibility(View.VISIBLE);
                    } else {
                        movieHolder.play.setVisibility(View.GONE);
                    }
                });
                // Clearing first keeps callbacks from piling up on a recycled player. Otherwise
                // old closures would still run against stale items.
                movieHolder.videoView.clearOnStateChangeListeners();
                movieHolder.videoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
                    @Override
                    public void onPlayerStateChanged(int playerState) {

                    }

                    @Override
                    public void onPlayStateChanged(int playState) {
                        // Each case only changes the visibility of the cover and progress bar, or
                        // saves and restores the position. State codes not listed here do nothing.
                        switch (playState) {
                            case 0:
                                movieHolder.thumb.setVisibility(View.VISIBLE);
                                movieHolder.progressBar.setVisibility(View.GONE);
                                break;
                            case 2:
                                // Restores a position saved earlier or set by setCurrentTime, then
                                // clears it so later callbacks do not seek again.
                                if (currentTime > 0) {
                                    movieHolder.videoView.seekTo(currentTime);
                                    currentTime = 0;
                                }
                                movieHolder.progressBar.setVisibility(View.GONE);
                                break;
                            case 4:
                                // Saves the position so it can be restored when the player next
                                // reports state 2.
                                currentTime = movieHolder.videoView.getCurrentPosition();
                                break;
                            case 3:
                                movieHolder.thumb.setVisibility(View.GONE);
                                movieHolder.progressBar.setVisibility(View.GONE);
                                break;
                            case 6:
                                movieHolder.play.setVisibility(View.GONE);
                                movieHolder.progressBar.setVisibility(View.GONE);
                                break;
                            case 7:
                                movieHolder.progressBar.setVisibility(View.GONE);
                                break;
                            case 5:
                                // Playback finished: move on to the next movie in the list
                                if (carMovieBean != null && carMovieBean.getCarMovieBeans().size() > 0) {
                                    // Example with 3 clips: the index goes 0 → 1 → 2, then wraps
                                    // to 0.
                                    playVideoIndex++;
                                    if (playVideoIndex >= carMovieBean.getCarMovieBeans().size()) {
                                        playVideoIndex = 0;
                                    }

                                    // The player is released before the next clip's URL is set and
                                    // started.
                                    movieHolder.videoView.release();

                                    currentTime = 0;
                                    BitmapUtil.displayImage(carMovieBean.getCarMovieBeans().get(playVideoIndex).getCover(), movieHolder.thumb, mContext);
                                    movieHolder.thumb.setVisibility(View.VISIBLE);
                                    GaTimeStat.gaEvent("APP列表优惠影片播放", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "", "");
                                    movieHolder.videoView.setUrl(carMovieBean.getCarMovieBeans().get(playVideoIndex).getVideo());
                                    movieHolder.videoView.start();
                                    movieHolder.videoView.setMute(volume);
                                    movieHolder.progressBar.setVisibility(View.GONE);
                                    movieHolder.play.setActivated(true);
                                }
                                break;
                        }
                    }
                });
                movieHolder.videoView.setVideoController(controller);
                // Toggles the activated state. When it becomes active, playback starts the first
                // time and resumes after that; otherwise playback pauses and the button stays
                // visible.
                movieHolder.play.setOnClickListener(view12 -> {
                    view12.setActivated(!view12.isActivated());
                    if (view12.isActivated()) {
                        // The inner check repeats this one, so on this path the event is logged
                        // and the flag cleared together.
                        if (isFirst) {
                            // 开始播放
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
                // Flips the button's activated state and keeps it in the field, so rebinding and
                // later clips use the same mute flag.
                movieHolder.volume.setOnClickListener(v -> {
                    try {
                        boolean activated = !v.isActivated();
                        BuyCarBigAdapter2.this.volume = activated;
                        v.setActivated(activated);
                        movieHolder.videoView.setMute(volume);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                // Restores the button from the field on every bind, so a recycled row shows the
                // current mute state.
                movieHolder.volume.setActivated(volume);
                // Stores the close time under a fixed key, then removes the item at the position
                // this row was bound to and refreshes the list.
                movieHolder.close.setOnClickListener(v -> {
                    TCSharedprenceMark.putLong(mContext, "car_list_movie_time", System.currentTimeMillis());
                    mData.remove(position);
                    notifyDataSetChanged();
                    GaTimeStat.gaEvent("APP列表優惠影片关闭", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "", "");
                });

                // Opens the shop screen for the clip currently playing, passing its shop id as a
                // string extra.
                movieHolder.look.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, ShopActivity2.class);
                    intent.putExtra("KEY_ID", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "");
                    mContext.startActivity(intent);

                    GaTimeStat.gaEvent("APP列表優惠影片跳轉店鋪", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "", "");
                });
                break;
            // Featured-car card. It uses the same 3:4 cover sizing as the car card. Title,
            // brand/kind and price are each hidden when empty.
            case 5:
                ChoicenessViewHolder choicenessViewHolder;
                if (convertView == null) {
                    result = mInflater.inflate(R.layout.car_item_type_choiceness, parent, false);
                    choicenessViewHolder = new ChoicenessViewHolder();
                    choicenessViewHolder.cover = result.findViewById(R.id.iv_cover);
                    choicenessViewHolder.handpick = result.findViewById(R.id.handpick);
                    choicenessViewHolder.title = result.findViewById(R.id.car_name);
                    choicenessViewHolder.introduction = result.findViewById(R.id.car_message);
                    choicenessViewHolder.price = result.findViewById(R.id.car_price);
                    choicenessViewHolder.tags = result.findViewById(R.id.car_tags);
                    result.setTag(choicenessViewHolder);
                    if (mTitleWidth == -1) {
                        mTitleWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels - DimensionUtil.dp2px(mContext, 54));
                    }
                } else {
                    choicenessViewHolder = (ChoicenessViewHolder) convertView.getTag();
                    result = convertView;
                }
                FeaturedCarEntity featuredCarEntity = (FeaturedCarEntity) mData.get(position);
                ImageLoaderUtil.displayImage(featuredCarEntity.getImage(), choicenessViewHolder.cover);
                DisplayMetrics metrics1 = mContext.getResources().getDisplayMetrics();
                float margin1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, mContext.getResources().getDisplayMetrics());
                // Same sizing as the car card: the screen width less 14dp per side, times 3/4.
                int coverHeight1 = Math.round((metrics1.widthPixels - (margin1 * 2)) * 3f / 4f);
                FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight1);
                choicenessViewHolder.cover.setLayoutParams(params4);
                if (!TextUtils.isEmpty(featuredCarEntity.getTitle())) {
                    choicenessViewHolder.title.setText(featuredCarEntity.getTitle());
                    choicenessViewHolder.title.setVisibility(View.VISIBLE);
                } else {
                    choicenessViewHolder.title.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(featuredCarEntity.getBrandKind())) {
                    choicenessViewHolder.introduction.setText(featuredCarEntity.getBrandKind());
                    choicenessViewHolder.introduction.setVisibility(View.VISIBLE);
                } else {
                    choicenessViewHolder.introduction.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(featuredCarEntity.getPrice())) {
                    choicenessViewHolder.price.setText(featuredCarEntity.getPrice());
                    choicenessViewHolder.price.setVisibility(View.VISIBLE);
                } else {
                    choicenessViewHolder.price.setVisibility(View.GONE);
                }
                // Tags are cleared, then rebuilt from the item's mobile tags as PNG images. Sizes
                // come from dp strings, as in the car card.
                choicenessViewHolder.tags.removeAllViews();
                for (int i = 0; featuredCarEntity.getMobileTag() != null && i < featuredCarEntity.getMobileTag().size(); i++) {
                    ImageView tag = new ImageView(mContext);
                    int tagWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(featuredCarEntity.getMobileTag().get(i).getWidth()), mContext.getResources().getDisplayMetrics());
                    int tagHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(featuredCarEntity.getMobileTag().get(i).getHeight()), mContext.getResources().getDisplayMetrics());
                    tag.setLayoutParams(new ViewGroup.LayoutParams(tagWidth, tagHeight));
                    choicenessViewHolder.tags.addView(tag);
                    ImageLoaderUtil.displayImage(featuredCarEntity.getMobileTag().get(i).getPng(), tag);
                }
                break;
            // Creative ad row. The base class builds the holder and its itemView, and bindAdItem
            // fills it with the item's ad.
            case 7:
                BuyCarBaseAdapter.CreativeAdViewHolder creativeHolder;
                if (convertView == null) {
                    creativeHolder = CreativeAdViewHolder.createAdItem(parent);
                    result = creativeHolder.itemView;
                    result.setTag(creativeHolder);
                } else {
                    creativeHolder = (BuyCarBaseAdapter.CreativeAdViewHolder) convertView.getTag();
                    result = convertView;
                }
                creativeHolder.bindAdItem((WrappedNativeAd) mData.get(position));
                break;
            // Unknown types return convertView unchanged.
            default:
                result = convertView;
                break;
        }

        return result;
    }

    /**
     * The item itself reports its row type, and getView switches on that value.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    /**
     * Resumes the last bound movie player, if any. The null checks cover lists that never showed a
     * movie row.
     */
    public void onStart() {
        if (movieHolder != null && movieHolder.videoView != null) {
            movieHolder.videoView.resume();
        }
    }

    /**
     * Pauses the last bound movie player, if any.
     */
    public void onStop() {
        if (movieHolder != null && movieHolder.videoView != null) {
            movieHolder.videoView.pause();
        }
    }

    /**
     * Frees the last bound movie player. The holder stays referenced afterwards.
     */
    public void release() {
        if (movieHolder != null && movieHolder.videoView != null) {
            movieHolder.videoView.release();
        }
    }

    /**
     * Views of the car card. couponTask holds the delayed coupon-text update, so the next bind can
     * cancel it.
     */
    static class ViewHolder {
        ImageView cover;
        ImageView play;
        TextView top;
        TextView title;
        TextView introduction;
        TextView price;
        TextView coupon;
        TextView couponText;
        TextView year;
        TextView realTag;
        UnevenLayout tags;
        View imageContainer;
        Runnable couponTask;
    }

    /**
     * Views of the featured-car card. handpick is found when the view is created but is not bound
     * here.
     */
    static class ChoicenessViewHolder {
        ImageView cover;
        TextView handpick;
        TextView title;
        TextView introduction;
        TextView price;
        UnevenLayout tags;
    }

    /**
     * Views of the image ad row.
     */
    static class AdViewHolder {
        ImageView adImage;
        ImageView delete;
    }


    /**
     * Views of the movie row: the player, cover, play and volume buttons, close button, progress
     * bar and shop link.
     */
    static class MovieHolder {
        VideoView videoView;
        AppCompatImageView play, thumb, volume;
        ProgressBar progressBar;
        AppCompatImageView close;
        TextView look;
    }


}
