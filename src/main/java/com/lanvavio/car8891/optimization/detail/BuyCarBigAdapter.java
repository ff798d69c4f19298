/*
 * Binds a mixed list of buy-car items to ListView rows, choosing a layout and a binding branch in
 * getView from each item's getItemType value. The branches cover a car row with a large cover and
 * a word-wrapped title, a featured-car row, two kinds of native ad row, a subscribe prompt, a
 * carousel that plays a list of shop clips one after another, and a single promoted video row.
 * Several fields are shared across rows: the cached title width, the holder of the most recently
 * bound carousel row, the current clip index, the mute flag, the first-play flag and a saved
 * playback position. The host drives the carousel player through onStart, onStop and release. The
 * close and delete handlers remove entries from the shared data list and then call
 * notifyDataSetChanged.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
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

import com.lanvavio.car8891.membercentre.shared.TCSharedprenceMark;
import com.lanvavio.car8891.optimization.buycar.BuyCarBaseAdapter;
import com.lanvavio.car8891.optimization.buycar.BuyCarFragment;
import com.lanvavio.car8891.optimization.buycar.MyUnevenLayout;
import com.lanvavio.car8891.optimization.buycar.OnCloseAdListener;
import com.lanvavio.car8891.optimization.buycar.PlayView;
import com.lanvavio.car8891.optimization.buycar.ToSubscribeListener;
import com.lanvavio.car8891.optimization.common.base.IListItemType;
import com.lanvavio.car8891.optimization.common.utils.DimensionUtil;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.common.utils.TextUtil;
import com.lanvavio.car8891.optimization.common.widget.UnevenLayout;
import com.lanvavio.car8891.optimization.data.entity.CarEntity;
import com.lanvavio.car8891.optimization.data.entity.CarMovieBean;
import com.lanvavio.car8891.optimization.data.entity.CarMovieListBean;
import com.lanvavio.car8891.optimization.data.entity.FeaturedCarEntity;
import com.lanvavio.car8891.optimization.data.entity.FestivalEntity;
import com.lanvavio.car8891.optimization.data.entity.ListMovie;
import com.lanvavio.car8891.optimization.data.entity.PriceCut;
import com.lanvavio.car8891.optimization.data.entity.WrappedNativeAd;
import com.lanvavio.car8891.optimization.shop.ShopActivity2;
import com.lanvavio.car8891.optimization.video.LifeVideoView2;
import com.lanvavio.car8891.optimization.video.controller.StanVideoController;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.VideoView;
import com.facebook.R;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;

/**
 * @function 购车大图模式List适配器。
 */

public class BuyCarBigAdapter extends BuyCarBaseAdapter {
    /**
     * The caller's list is stored by reference, not copied, so the removals made by the close and
     * delete handlers also change the caller's list.
     */
    private List<IListItemType> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * A value of -1 means the width has not been computed yet. The first inflation of a type 1 or
     * type 5 row sets it to the screen width minus 54dp. After that it is the per-line pixel
     * budget for the title wrapping in getView.
     */
    private int mTitleWidth = -1;
    private OnCloseAdListener mListener;
    /**
     * Each bind of a carousel row overwrites this field, so onStart, onStop, release and the
     * carousel listeners all act on the most recently bound carousel row.
     */
    MovieHolder movieHolder;
    /**
     * Index into getCarMovieBeans() of the clip the carousel shows. The playback-state listener
     * advances it and wraps it back to 0, and it persists across rebinds.
     */
    private int playVideoIndex = 0;
    /**
     * Passed straight to setMute, so true means the player is muted. It starts true and the volume
     * button flips it.
     */
    private boolean volume = true;
    /**
     * While this is true, the next carousel bind on Wi-Fi, or the next play tap, calls start() and
     * records the play event. It is then cleared, and later binds call resume() instead. setFirst
     * lets the host reset it.
     */
    private boolean isFirst = true;
    /**
     * Holds the playback position saved by the state 4 branch of the state listener. The state 2
     * branch seeks back to it and then zeroes it, so a saved position is restored only once.
     */
    private long currentTime = 0;


    public BuyCarBigAdapter(Context context, List<IListItemType> data) {
        mContext = context;
        // The inflater is fetched once from the constructor's context and reused for every row.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
    }


    public void setVolume(boolean b) {
        // Only stores the flag. It reaches the player the next time a bind, a play tap or a clip
        // change calls setMute.
        volume = b;
    }

    public boolean isVolume() {
        return volume;
    }

    public void setFirst(boolean first) {
        // Setting this to true makes the next carousel bind or play tap call start() and record
        // the play event again.
        isFirst = first;
    }

    public void setCloseAdListener(OnCloseAdListener listener) {
        this.mListener = listener;
    }

    /**
     * Called from the subscribe row's button. While it is null, taps on that button do nothing.
     */
    private ToSubscribeListener subscribeListener;

    public void setSubscribeListener(ToSubscribeListener subscribeListener) {
        this.subscribeListener = subscribeListener;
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
        // The position doubles as the id, so ids move whenever an item is removed from mData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder = null;
        AdViewHolder adViewHolder;
        ChoicenessViewHolder choicenessViewHolder;

        int type = getItemViewType(position);
        switch (type) {

            // Type 0 only inflates a static layout and binds no data.
            case 0:
                if (convertView == null) {
                    convertView = mInflater.inflate(2131558805, null);
                }
                break;

            case 1:
                if (convertView == null) {
                    convertView = mInflater.inflate(2131558785, null);
                    holder = new ViewHolder();
                    holder.cover = (ImageView) convertView.findViewById(2131362811);
                    holder.play = convertView.findViewById(2131363606);
                    holder.top = convertView.findViewById(2131362838);
                    holder.title = convertView.findViewById(2131364215);
                    holder.introduction = convertView.findViewById(2131364145);
                    holder.price = convertView.findViewById(2131364178);
                    holder.realTag = convertView.findViewById(2131363700);
                    holder.tags = convertView.findViewById(2131364021);
                    holder.videoTag = convertView.findViewById(2131364424);
                    holder.reliefTag = convertView.findViewById(2131363771);
                    holder.adTag = convertView.findViewById(2131361918);
                    holder.root = convertView;
                    holder.special = convertView.findViewById(2131363911);
                    holder.gcj = convertView.findViewById(2131362915);
                    convertView.setTag(holder);

                    // Computed once and cached. Both car row types share this value for title
                    // wrapping.
                    if (mTitleWidth == -1) {
                        mTitleWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels
                                - (DimensionUtil.dp2px(mContext, 54)));
                    }
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                CarEntity entity = (CarEntity) mData.get(position);

                // 设置封面大小
                ViewGroup.MarginLayoutParams coverParams = (ViewGroup.MarginLayoutParams) holder.cover.getLayoutParams();
                // Worked example for the cover height: on a 1080px-wide screen at density 3, the
                // decoration is 42px, so the height is round((1080 - 84) * 3 / 4) = 747. This
                // gives a 4:3 image inside 14dp side insets.
                int width = mContext.getResources().getDisplayMetrics().widthPixels;
                float decoration = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
                // New FrameLayout params replace the existing ones, and the four margins are
                // copied across so the margins from the layout survive the resize.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        Math.round((width - decoration * 2) * 3f / 4f));
                params.topMargin = coverParams.topMargin;
                params.leftMargin = coverParams.leftMargin;
                params.rightMargin = coverParams.rightMargin;
                params.bottomMargin = coverParams.bottomMargin;
                holder.cover.setLayoutParams(params);
                ImageLoaderUtil.displayImage(entity.getBigImage(), holder.cover);


                // A row with video shows the featured tag through playTwo when the video data has
                // one, and falls back to playOne otherwise. A row without video calls cancel.
                // showGcj, called later, may cancel the tag again.
                if (entity.isHasVideo()) {
                    if (entity.getVideoData() != null && !TextUtils.isEmpty(entity.getVideoData().getFeatured_tag())) {
                        holder.videoTag.playTwo(entity.getVideoData().getFeatured_tag());
                    } else {
                        holder.videoTag.playOne();
                    }
                } else {
                    holder.videoTag.cancel();
                }
                // The super-top flag is checked first and wins over the ordinary top count. Both
                // checks set text and visibility, so a recycled view never keeps stale text.
                if (entity.getIsSuperTop() == 1) {
                    holder.top.setText("搶先置頂");
                    holder.top.setVisibility(View.VISIBLE);
                } else if (entity.getIsTop() > 0) {
                    holder.top.setText("置頂");
                    holder.top.setVisibility(View.VISIBLE);
                } else {
                    holder.top.setVisibility(View.GONE);
                }

                // The title is built as brand, kind, model, year plus a string resource, then gas,
                // separated by spaces. An empty kind or model still appends a space, which leaves
                // a double space that the wrapping loop treats as a separate one-space token.
                StringBuilder titleFull = new StringBuilder();
                titleFull.append(entity.getBrandEn()).append(" ");
                if (!TextUtils.isEmpty(entity.getKind())) {
                    titleFull.append(entity.getKind()).append(" ");
                } else {
                    titleFull.append(" ");
                }
                if (!TextUtils.isEmpty(entity.getModelName())) {
                    titleFull.append(entity.getModelName()).append(" ");
                } else {
                    titleFull.append(" ");
                }
                titleFull.append(entity.getYearType()).append(mContext.getString(2131886793)).append(" ").append(entity.getGas());
                // 按单词换行，整词放不下当前行时另起一行
                int line = mTitleWidth;
                StringBuilder show = new StringBuilder();
                int start = 0;
                int end = 0;
                // Each token keeps its trailing space, and line holds the pixels left on the
                // current line. The loop ends when indexOf returns -1, because start then becomes
                // -1, or when the last token ends exactly at the string's length. Worked example
                // with a budget of 900 and tokens 400, 300 and 350 wide: 400 leaves 500, 300
                // leaves 200, and 350 does not fit, so a newline is inserted, the budget resets,
                // and 550 is left.
                while (start >= 0 && end < titleFull.length()) {
                    end = titleFull.indexOf(" ", end);
                    String now;
                    if (end == -1) {
                        now = titleFull.substring(start, titleFull.length());
                    } else {
                        end++;
                        now = titleFull.substring(start, end);
                    }
                    int nowWidth = TextUtil.textWidth(holder.title.getPaint(), now);
                    if (nowWidth > line) {
                        // A token wider than a whole line is appended without a newline when the
                        // line is still empty, leaving the TextView to break it. line then goes
                        // negative, which forces a newline before the next token.
                        if (line == mTitleWidth) {
                            show.append(now);
                        } else {
                            show.append("\n").append(now);
                            line = mTitleWidth;
                        }
                    } else {
                        show.append(now);
                    }
                    line -= nowWidth;
                    start = end;
                }
                holder.title.setText(show.toString());


                // The introduction comes from a format string resource filled with make date,
                // mileage, auto tab and region, in that order.
                holder.introduction.setText(mContext.getString(2131886947, entity.getMakDate(), entity.getMileage(),
                        entity.getAutoTab(), entity.getRegion()));
                // When the IS_LAW bit is set, fixed text replaces the price.
                if ((entity.getTag() & CarEntity.IS_LAW) != 0) {
                    holder.price.setText("代標車");
                } else {
                    holder.price.setText(entity.getPrice());
                }

                // This bit is only shown for rows that are not topped. The extraTag branch below
                // can hide it again, so the order of the two checks matters.
                if (entity.getIsTop() <= 0 && (entity.getTag() & CarEntity.IS_TOPDEALER) != 0) {
                    holder.realTag.setVisibility(View.VISIBLE);
                } else {
                    holder.realTag.setVisibility(View.GONE);
                }

                // The recycled container still holds the previous row's tags. Both the image tags
                // and the promotion text labels are added to it, so it must be cleared first.
                holder.tags.removeAllViews();
                for (int i = 0; entity.getTags() != null && i < entity.getTags().size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    // Width and height arrive as strings and are parsed as dp integers. A
                    // non-numeric value makes Integer.parseInt throw NumberFormatException out of
                    // getView.
                    int mWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            Integer.parseInt(entity.getTags().get(i).getWidth()), mContext.getResources().getDisplayMetrics());
                    int mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            Integer.parseInt(entity.getTags().get(i).getHeight()), mContext.getResources().getDisplayMetrics());
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(mWidth, mHeight));
                    holder.tags.addView(imageView);
                    ImageLoaderUtil.displayImage(entity.getTags().get(i).getPng(), imageView);
                }

                if (entity.getAdPromotion() != null && entity.getAdPromotion().size() != 0) {
                    for (String s : entity.getAdPromotion()) {
                        // Each label is inflated against the container with attachToRoot false,
                        // which gives it the container's layout params, and is then added
                        // explicitly.
                        View view = mInflater.inflate(2131558602, holder.tags, false);
                        TextView title = view.findViewById(2131362369);
                        title.setText(s);
                        holder.tags.addView(view);
                    }
                }

                if (entity.isReliefTag()) {
                    holder.reliefTag.setVisibility(View.VISIBLE);
                    // The label text comes from the PandoraBox price cut. When that price cut is
                    // null, the view keeps whatever text it already had.
                    PriceCut priceCut = PandoraBox.getInstance().getPriceCut();
                    if (priceCut != null) {
                        holder.reliefTag.setText(priceCut.getName());
                    }
                } else {
                    holder.reliefTag.setVisibility(View.GONE);
                }

                // The values "1", "2" and "3" each select a drawable and hide realTag. Any other
                // value, including null, clears the image by setting resource 0.
                if ("1".equals(entity.getExtraTag())) {
                    holder.adTag.setImageResource(2131231442);
                    holder.realTag.setVisibility(View.GONE);
                } else if ("2".equals(entity.getExtraTag())) {
                    holder.adTag.setImageResource(2131231579);
                    holder.realTag.setVisibility(View.GONE);
                } else if ("3".equals(entity.getExtraTag())) {
                    holder.adTag.setImageResource(2131231493);
                    holder.realTag.setVisibility(View.GONE);
                } else {
                    holder.adTag.setImageResource(0);
                }

                // Both branches set a background, so a recycled row never keeps the highlight from
                // an earlier item.
                if ("1".equals(entity.getIsRed())) {
                    holder.root.setBackgroundResource(2131230938);
                } else {
                    holder.root.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                }

                // This runs last because the festival badge cancels the video tag set earlier in
                // this branch.
                showGcj(holder, entity);
                break;
            case 3:
                if (convertView == null) {
                    convertView = mInflater.inflate(2131558900, parent, false);
                }
                // The click listener is attached again on every bind. The row holds no item data
                // and only forwards the tap to subscribeListener.
                convertView.findViewById(2131363966).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (subscribeListener != null) {
                            subscribeListener.toSubscribe();
                        }
                    }
                });
                break;

            case 4:

                //影片窗口
                if (convertView == null) {
                    convertView = mInflater.inflate(2131558856, null);

                    // This writes the shared field rather than a local, so the lambdas below and
                    // the lifecycle methods act on this row's views until another carousel row is
                    // bound.
                    movieHolder = new MovieHolder();
                    movieHolder.close = convertView.findViewById(2131362264);
                    movieHolder.play = convertView.findViewById(2131363606);
                    movieHolder.thumb = convertView.findViewById(2131364236);
                    movieHolder.videoView = convertView.findViewById(2131364417);
                    movieHolder.volume = convertView.findViewById(2131364446);
                    movieHolder.progressBar = convertView.findViewById(R.id.progress_bar);
                    movieHolder.look = convertView.findViewById(2131363105);
                    convertView.setTag(movieHolder);
                } else {
                    movieHolder = (MovieHolder) convertView.getTag();
                }
                CarMovieListBean carMovieBean = (CarMovieListBean) mData.get(position);

                // Gives a 16:9 player height: a screenWidth of 1080 yields (1080 * 9) / 16 = 607.
                int heightList = (ScreenUtil.screenWidth * 9) / 16;
                RelativeLayout.LayoutParams layoutParamsList = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, heightList);
                // Reads the clip at playVideoIndex. An empty clip list throws
                // IndexOutOfBoundsException here.
                BitmapUtil.displayImage(carMovieBean.getCarMovieBeans().get(playVideoIndex).getCover(), movieHolder.thumb, mContext);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, heightList);
                movieHolder.videoView.setLayoutParams(layoutParams);
                movieHolder.videoView.setUrl(carMovieBean.getCarMovieBeans().get(playVideoIndex).getVideo());
                movieHolder.thumb.setVisibility(View.VISIBLE);

                // The clip autoplays only on Wi-Fi. Without Wi-Fi, the play button is shown and
                // playback waits for a tap.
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

                // A new controller is built on every bind. Tapping its thumb toggles the play
                // button between shown and gone.
                StanVideoController controller = new StanVideoController(mContext);
                controller.getThumb().setOnClickListener(view -> {
                    if (!movieHolder.play.isShown()) {
                        movieHolder.play.setVisibility(View.VISIBLE);
                    } else {
                        movieHolder.play.setVisibility(View.GONE);
                    }
                });

                // Listeners are cleared before one is added, so rebinding the row does not stack
                // listeners that would each advance playVideoIndex when a clip finishes.
                movieHolder.videoView.clearOnStateChangeListeners();
                movieHolder.videoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        LogUtil.d("==onPlayerStateChanged:" + playerState);
                    }

                    @Override
                    public void onPlayStateChanged(int playState) {
                        // The state values are handled as plain integers. States 0 and 3 switch
                        // the thumb on and off, state 4 saves the position, state 2 restores it,
                        // and state 5 moves on to the next clip.
                        switch (playState) {
                            case 0:
                                movieHolder.thumb.setVisibility(View.VISIBLE);
                                movieHolder.progressBar.setVisibility(View.GONE);
                                break;
                            case 3:
                                movieHolder.thumb.setVisibility(View.GONE);
                                movieHolder.progressBar.setVisibility(View.GONE);
                                break;
                            case 4:
                                currentTime = movieHolder.videoView.getCurrentPosition();
                                break;
                            case 6:
                                movieHolder.play.setVisibility(View.GONE);
                                movieHolder.progressBar.setVisibility(View.GONE);

                                break;
                            case 2:
                                // 恢复到暂停前的播放位置
                                if (currentTime > 0) {
                                    movieHolder.videoView.seekTo(currentTime);
                                    currentTime = 0;
                                }
                                movieHolder.progressBar.setVisibility(View.GONE);
                                break;
                            case 7:
                                movieHolder.progressBar.setVisibility(View.GONE);
                                break;
                            case 5:
                                // 播放完毕，轮播下一个影片
                                if (carMovieBean == null || carMovieBean.getCarMovieBeans().size() <= 0) {
                                    return;
                                }
                                // Worked example with 3 clips: index 2 becomes 3, which is at
                                // least the size, so it wraps to 0. The carousel loops
                                // indefinitely.
                                playVideoIndex++;
                                if (playVideoIndex >= carMovieBean.getCarMovieBeans().size()) {
                                    playVideoIndex = 0;
                                }
                                currentTime = 0;
                                // The player is released before the new URL is set and start is
                                // called. The saved position is also zeroed so the previous clip's
                                // position is not applied to the new clip.
                                movieHolder.videoView.release();
                                BitmapUtil.displayImage(carMovieBean.getCarMovieBeans().get(playVideoIndex).getCover(), movieHolder.thumb, mContext);
                                movieHolder.thumb.setVisibility(View.VISIBLE);
                                GaTimeStat.gaEvent("APP列表优惠影片播放", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "", "");
                                movieHolder.videoView.setUrl(carMovieBean.getCarMovieBeans().get(playVideoIndex).getVideo());
                                movieHolder.videoView.start();
                                movieHolder.videoView.setMute(volume);
                                movieHolder.progressBar.setVisibility(View.GONE);
                                movieHolder.play.setActivated(true);
                                break;
                        }
                    }
                });

                movieHolder.videoView.setVideoController(controller);
                //播放、暂停
                movieHolder.play.setOnClickListener(v -> {
                    // The activated state records whether the button is in the playing state. The
                    // first tap into that state calls start, and later taps call resume.
                    v.setActivated(!v.isActivated());
                    if (v.isActivated()) {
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
                        // Pausing leaves currentTime to be captured by the state 4 branch of the
                        // listener.
                        movieHolder.videoView.pause();
                    }
                });
                //声音效果
                movieHolder.volume.setOnClickListener(v -> {
                    try {
                        // The new flag is the opposite of the button's current activated state.
                        // The button then mirrors the flag, so activated means muted.
                        volume = !v.isActivated();
                        v.setActivated(volume);
                        movieHolder.videoView.setMute(volume);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                // Keeps the button's state in step with the shared flag on every bind, including
                // after setVolume.
                movieHolder.volume.setActivated(volume);

                movieHolder.close.setOnClickListener(v -> {
                    // The close time is stored in shared preferences under "car_list_movie_time"
                    // before the row goes away.
                    TCSharedprenceMark.putLong(mContext, "car_list_movie_time", System.currentTimeMillis());
                    movieHolder.videoView.release();
                    GaTimeStat.gaEvent("APP列表優惠影片关闭", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "", "");
                    // Removes the entry at the position captured when the row was bound, then
                    // refreshes the list.
                    mData.remove(position);
                    notifyDataSetChanged();
                });


                // Opens ShopActivity2 with the shop id of the clip showing at the time of the tap,
                // passed as a string extra under "KEY_ID".
                movieHolder.look.setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, ShopActivity2.class);
                    intent.putExtra("KEY_ID", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "");
                    mContext.startActivity(intent);
                    GaTimeStat.gaEvent("APP列表優惠影片跳轉店鋪", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "", "");
                });
                break;

            case 2:
                if (convertView == null) {
                    convertView = mInflater.inflate(2131558759, null);
                    adViewHolder = new AdViewHolder();
                    adViewHolder.adImage = convertView.findViewById(2131362803);
                    adViewHolder.delete = convertView.findViewById(2131362407);
                    adViewHolder.sponsor = convertView.findViewById(2131363917);
                    convertView.setTag(adViewHolder);
                } else {
                    adViewHolder = (AdViewHolder) convertView.getTag();
                }

                WrappedNativeAd wrappedNativeAd = (WrappedNativeAd) mData.get(position);

                // Glide loads the ad image from the wrapped ad's URI into the recycled ImageView.
                Glide.with(mContext).load(wrappedNativeAd.getUri()).into(adViewHolder.adImage);
                adViewHolder.delete.setOnClickListener(v -> {
                    // Deletes every type 2 item, not just this one. The i-- keeps the index on the
                    // element that shifts into the removed slot. For example, type 2 items at
                    // indexes 3 and 4: after 3 is removed, the old index 4 is now at 3 and is
                    // checked next.
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getItemType() == 2) {
                            mData.remove(i--);
                        }
                    }

                    if (mListener != null) {
                        mListener.closeAd();
                    }
                    notifyDataSetChanged();
                });


                // The sponsor badge is shown only when the template's "business" text equals
                // "yes". contentEquals compares the characters of any CharSequence, and a null
                // value hides the badge.
                CharSequence business = wrappedNativeAd.getNativeCustomTemplateAd().getText("business");
                boolean isSponsor = business != null && "yes".contentEquals(business);
                adViewHolder.sponsor.setVisibility(isSponsor ? View.VISIBLE : View.GONE);
                break;
            case 5:
                if (null == convertView) {
                    convertView = mInflater.inflate(2131558774, parent, false);
                    choicenessViewHolder = new ChoicenessViewHolder();
                    choicenessViewHolder.cover = convertView.findViewById(2131362811);
                    choicenessViewHolder.handpick = convertView.findViewById(2131362717);
                    choicenessViewHolder.title = convertView.findViewById(2131364215);
                    choicenessViewHolder.introduction = convertView.findViewById(2131364145);
                    choicenessViewHolder.price = convertView.findViewById(2131364178);
                    choicenessViewHolder.tags = convertView.findViewById(2131364021);
                    choicenessViewHolder.play = convertView.findViewById(2131363606);
                    choicenessViewHolder.videoTag = convertView.findViewById(2131364424);
                    choicenessViewHolder.reliefTag = convertView.findViewById(2131363771);
                    choicenessViewHolder.gcj = convertView.findViewById(2131362915);
                    choicenessViewHolder.special = convertView.findViewById(2131363911);
                    convertView.setTag(choicenessViewHolder);

                    // Shares the cached title width with type 1 rows, so whichever row type
                    // inflates first computes it.
                    if (mTitleWidth == -1) {
                        mTitleWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels
                                - (DimensionUtil.dp2px(mContext, 54)));
                    }
                } else {
                    choicenessViewHolder = (ChoicenessViewHolder) convertView.getTag();
                }

                FeaturedCarEntity featuredCarEntity = (FeaturedCarEntity) mData.get(position);
                ImageLoaderUtil.displayImage(featuredCarEntity.getImage(), choicenessViewHolder.cover);

                // The cover is given the same 4:3 size inside 14dp insets as the type 1 cover,
                // keeping the layout's margins.
                ViewGroup.MarginLayoutParams carLayoutParams = (ViewGroup.MarginLayoutParams) choicenessViewHolder.cover.getLayoutParams();
                int carWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                float carDecoration = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
                FrameLayout.LayoutParams carLayoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        Math.round((carWidth - carDecoration * 2) * 3f / 4f));
                carLayoutParams1.topMargin = carLayoutParams.topMargin;
                carLayoutParams1.leftMargin = carLayoutParams.leftMargin;
                carLayoutParams1.rightMargin = carLayoutParams.rightMargin;
                carLayoutParams1.bottomMargin = carLayoutParams.bottomMargin;
                choicenessViewHolder.cover.setLayoutParams(carLayoutParams1);

                // The special badge copies the cover's top and right margins. If its params are
                // not margin params, plain wrap-content margin params with zero margins replace
                // them.
                ViewGroup.LayoutParams specialLayoutParams = choicenessViewHolder.special.getLayoutParams();
                if (specialLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) specialLayoutParams).topMargin = carLayoutParams.topMargin;
                    ((ViewGroup.MarginLayoutParams) specialLayoutParams).rightMargin = carLayoutParams.rightMargin;
                } else {
                    specialLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                }
                choicenessViewHolder.special.setLayoutParams(specialLayoutParams);
                // Title, introduction and price are each hidden when empty, so a recycled row
                // never shows the previous item's text.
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

                // Whether the video tag shows depends here on a non-empty video URL, not on a
                // has-video flag as in type 1 rows.
                if (!TextUtils.isEmpty(featuredCarEntity.getVideoUrl())) {
                    if (featuredCarEntity.getVideoData() != null && !TextUtils.isEmpty(featuredCarEntity.getVideoData().getFeaturedTag())) {
                        choicenessViewHolder.videoTag.playTwo(featuredCarEntity.getVideoData().getFeaturedTag());
                    } else {
                        choicenessViewHolder.videoTag.playOne();
                    }

                } else {
                    choicenessViewHolder.videoTag.cancel();
                }

                choicenessViewHolder.tags.removeAllViews();
                for (int i = 0; featuredCarEntity.getMobileTag() != null && i < featuredCarEntity.getMobileTag().size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    int mWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            Integer.parseInt(featuredCarEntity.getMobileTag().get(i).getWidth()), mContext.getResources().getDisplayMetrics());
                    int mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            Integer.parseInt(featuredCarEntity.getMobileTag().get(i).getHeight()), mContext.getResources().getDisplayMetrics());
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(mWidth, mHeight));
                    choicenessViewHolder.tags.addView(imageView);
                    ImageLoaderUtil.displayImage(featuredCarEntity.getMobileTag().get(i).getPng(), imageView);
                }

                // Only visibility is set here. Unlike type 1, no price-cut text is applied.
                if (featuredCarEntity.isReliefTag()) {
                    choicenessViewHolder.reliefTag.setVisibility(View.VISIBLE);
                } else {
                    choicenessViewHolder.reliefTag.setVisibility(View.GONE);
                }

                showGcj(choicenessViewHolder, featuredCarEntity);

                break;
            case 6:
                if (convertView == null) {
                    convertView = mInflater.inflate(2131558846, parent, false);
                }

                // Type 6 has no holder, so its views are looked up on every bind.
                ListMovie.DataBean listMovie = (ListMovie.DataBean) mData.get(position);
                LifeVideoView2 lifeVideoView1 = convertView.findViewById(2131363013);
                lifeVideoView1.setImage(listMovie.getCover());// 设置预览图

                ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // A null active network counts as not Wi-Fi.
                boolean isWifi = (networkInfo != null) && (ConnectivityManager.TYPE_WIFI == networkInfo.getType());

                String pathOnline = listMovie.getVideo();
                // Autoplay needs a non-empty URL, Wi-Fi and getAutoPlay() equal to 1. Otherwise
                // the video is set to null so a recycled view does not keep the previous item's
                // URL.
                if (!TextUtils.isEmpty(pathOnline) && isWifi && listMovie.getAutoPlay() == 1) {
                    lifeVideoView1.setVideo(Uri.parse(pathOnline));// 设置播放地址
                    lifeVideoView1.prepare();
                    lifeVideoView1.play();
                } else {
                    lifeVideoView1.setVideo(null);
                }
                TextView lifeVideoTitle = convertView.findViewById(R.id.text);
                lifeVideoTitle.setText(listMovie.getTitle());

                // Sets the static BuyCarFragment.closeVideo flag and removes the item by object
                // rather than by position.
                convertView.findViewById(2131363819).setOnClickListener(v -> {
                    GaTimeStat.gaEvent("影片列表推廣", "關閉", listMovie.getItemId() + "");
                    BuyCarFragment.closeVideo = true;
                    mData.remove(listMovie);
                    notifyDataSetChanged();
                });
                convertView.findViewById(R.id.text).setOnClickListener(v -> {
                    GaTimeStat.gaEvent("影片列表推廣", "點擊標題", listMovie.getItemId() + "");
                    // Opens the item's detail page through an ACTION_VIEW intent whose URI carries
                    // the item id as a query parameter.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/auto/detail?id=" + listMovie.getItemId()));
                    mContext.startActivity(intent);
                });

                ImageView icon = convertView.findViewById(R.id.icon);
                if (!TextUtils.isEmpty(listMovie.getIcon())) {
                    ImageLoaderUtil.displayImage(listMovie.getIcon(), icon);
                    icon.setVisibility(View.VISIBLE);
                } else {
                    // A default image is set even though the icon is then hidden, so the recycled
                    // view does not hold the previous item's picture.
                    icon.setImageResource(2131231691);
                    icon.setVisibility(View.GONE);
                }

                // The exposure event is one-shot: the flag is cleared here, so only the first type
                // 6 bind after trackListVideo(true) records it.
                if (trackListVideo) {
                    trackListVideo = false;
                    GaTimeStat.gaEvent("影片列表推廣", "曝光", listMovie.getItemId() + "");
                }
                break;

            case 7:
                CreativeAdViewHolder creativeAdViewHolder;
                if (convertView == null) {
                    // CreativeAdViewHolder.createAdItem builds both the view and its holder from
                    // the parent, and the holder is kept in the tag for reuse.
                    creativeAdViewHolder = CreativeAdViewHolder.createAdItem(parent);
                    convertView = creativeAdViewHolder.itemView;
                    convertView.setTag(creativeAdViewHolder);
                } else {
                    creativeAdViewHolder = (CreativeAdViewHolder) convertView.getTag();
                }
                creativeAdViewHolder.bindAdItem((WrappedNativeAd) mData.get(position));
                break;
        }

        // The switch has no default case, so for any type outside 0 to 7 this returns convertView
        // unchanged, which is null on a first bind.
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    /**
     * Set by trackListVideo and consumed by the first type 6 bind.
     */
    private boolean trackListVideo;

    /**
     * Does nothing until a carousel row has been bound, then resumes that row's player.
     */
    public void onStart() {
        if (null == movieHolder || null == movieHolder.videoView) {
            return;
        }
        movieHolder.videoView.resume();
    }

    /**
     * Pauses the player of the most recently bound carousel row, if there is one.
     */
    public void onStop() {
        if (null == movieHolder || null == movieHolder.videoView) {
            return;
        }
        movieHolder.videoView.pause();
    }

    /**
     * Releases the player of the most recently bound carousel row, if there is one. The holder is
     * kept, so a later bind reuses the same views.
     */
    public void release() {
        if (null == movieHolder || null == movieHolder.videoView) {
            return;
        }

        movieHolder.videoView.release();
    }

    /**
     * Arms the one-shot exposure event for the next type 6 bind.
     */
    public void trackListVideo(boolean track) {
        this.trackListVideo = track;
    }

    /**
     * Views of a type 1 car row, looked up once at inflation and kept in the row's tag.
     */
    static class ViewHolder {
        ImageView cover;
        TextView top;
        TextView title;
        TextView introduction;
        TextView price;
        TextView realTag;
        MyUnevenLayout tags;
        PlayView videoTag;
        ImageView play;
        TextView reliefTag;
        ImageView adTag;
        View root;
        TextView special;
        ImageView gcj;
    }

    /**
     * Views of a type 2 native ad row.
     */
    static class AdViewHolder {
        ImageView adImage;
        ImageView delete;
        ImageView sponsor;
    }

    /**
     * Views of a type 5 featured-car row. tags is an UnevenLayout here, while the car row uses
     * MyUnevenLayout.
     */
    static class ChoicenessViewHolder {
        ImageView cover;
        TextView handpick;
        TextView title;
        TextView introduction;
        TextView price;
        UnevenLayout tags;
        ImageView play;
        PlayView videoTag;
        TextView reliefTag;
        ImageView gcj;
        TextView special;
    }

    /**
     * Non-static so it is tied to this adapter instance. The carousel's lambdas always reach it
     * through the shared movieHolder field.
     */
    class MovieHolder {
        AppCompatImageView thumb, play, volume, close;
        VideoView videoView;
        ProgressBar progressBar;
        TextView look;
    }

    /**
     * The festival badge shows only when the PandoraBox festival exists, getIsActive() is 1, and
     * its activity key equals the item's getFestival88 value. The discount text then fills the
     * special label, and the video tag is cancelled. Otherwise both the badge and the label are
     * hidden.
     */
    private void showGcj(ViewHolder holder, CarEntity dataBean) {
        FestivalEntity festivalEntity = PandoraBox.getInstance().getFestival();
        if (festivalEntity != null && festivalEntity.getIsActive() == 1 && festivalEntity.getActivityKey() != null && festivalEntity.getActivityKey().equals(dataBean.getFestival88())) {
            holder.gcj.setVisibility(View.VISIBLE);
            String priceStyle = null;
            if (dataBean.getFestival88Data() != null && dataBean.getFestival88Data().discountContent != null) {
                priceStyle = dataBean.getFestival88Data().discountContent;
            }
            if (!TextUtils.isEmpty(priceStyle)) {
                holder.special.setText(priceStyle);
                holder.special.setVisibility(View.VISIBLE);
            } else {
                holder.special.setVisibility(View.GONE);
            }
            holder.videoTag.cancel();
        } else {
            holder.gcj.setVisibility(View.GONE);
            holder.special.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as the car-row overload, applied to a featured-car holder and entity.
     */
    private void showGcj(ChoicenessViewHolder holder, FeaturedCarEntity dataBean) {
        FestivalEntity festivalEntity = PandoraBox.getInstance().getFestival();
        if (festivalEntity != null && festivalEntity.getIsActive() == 1 && festivalEntity.getActivityKey() != null && festivalEntity.getActivityKey().equals(dataBean.getFestival88())) {
            holder.gcj.setVisibility(View.VISIBLE);
            String priceStyle = null;
            if (dataBean.getFestival88Data() != null && dataBean.getFestival88Data().discountContent != null) {
                priceStyle = dataBean.getFestival88Data().discountContent;
            }
            if (!TextUtils.isEmpty(priceStyle)) {
                holder.special.setText(priceStyle);
                holder.special.setVisibility(View.VISIBLE);
            } else {
                holder.special.setVisibility(View.GONE);
            }
            holder.videoTag.cancel();
        } else {
            holder.gcj.setVisibility(View.GONE);
            holder.special.setVisibility(View.GONE);
        }
    }
}
