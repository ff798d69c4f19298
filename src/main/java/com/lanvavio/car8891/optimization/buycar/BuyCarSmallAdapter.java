/*
 * Binds a mixed list of buy-car feed rows to list views. Each row's layout and binding path come
 * from its item's getItemType value: 0 is a static layout, 1 car listings, 2 image ads, 3 a
 * subscribe prompt, 4 a cycling shop-video player, 5 featured cars, 6 a promotional video and 7
 * creative ads. The list given to the constructor is changed in place when ad or video rows are
 * closed, followed by notifyDataSetChanged. Car titles are wrapped against a width measured once
 * from the screen, and both car row kinds finish with showGcj for a festival badge. The video
 * player's index, mute flag, first-play flag and saved position live in adapter fields, and the
 * host drives the last bound player through onStart, onStop and release.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvavio.car8891.membercentre.shared.TCSharedprenceMark;
import com.lanvavio.car8891.optimization.common.base.IListItemType;
import com.lanvavio.car8891.optimization.common.utils.DimensionUtil;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.common.utils.TextUtil;
import com.lanvavio.car8891.optimization.common.widget.UnevenLayout;
import com.lanvavio.car8891.optimization.data.entity.CarEntity;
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
import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.VideoView;
import com.facebook.R;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;

public class BuyCarSmallAdapter extends BuyCarBaseAdapter {

    /**
     * Obtained from the context's layout inflater service and used for every row layout this
     * adapter inflates.
     */
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Held by reference and not copied, so the removals made by the close and delete handlers also
     * change the caller's list.
     */
    private List<IListItemType> mData;
    private OnCloseAdListener mListener;
    private ToSubscribeListener subscribeListener;
    /**
     * Holder of the most recently bound type 4 row, reassigned on every bind of such a row;
     * onStart, onStop and release act only on this holder's player.
     */
    MovieHolder movieHolder;
    /**
     * -1 means not yet measured; the first inflate of a type 1 or type 5 row sets it to screen
     * width minus 136 dp, e.g. 1080 px at density 3 gives 1080 - 408 = 672 px.
     */
    private int mTitleWidth = -1;
    /**
     * Position in the current bean's video list, shared across binds so a rebind shows the video
     * already reached; the completion handler advances it and wraps it to 0.
     */
    private int playVideoIndex = 0;
    /**
     * Passed straight to setMute, so true means muted; the field starts true, so the player starts
     * muted.
     */
    private boolean volume = true;
    /**
     * True until the player is first started, either by Wi-Fi autoplay or by the play button;
     * later binds and clicks call resume instead, and the play event is logged only with that
     * first start.
     */
    private boolean isFirst = true;
    /**
     * One-shot flag: once set, the next bind of a type 6 row logs one exposure event and clears
     * it.
     */
    private boolean trackListVideo;
    /**
     * Playback position saved when the player reports state 4 and sought back to at state 2; 0
     * means there is nothing to restore.
     */
    private long currentTime = 0L;

    /**
     * Lets the host carry a mute choice into the player; it takes effect at the next bind or when
     * the next video starts.
     */
    public void setVolume(boolean b)
    {
        volume = b;
    }

    public boolean isVolume()
    {
        return volume;
    }

    /**
     * Setting true again makes the next Wi-Fi bind of the type 4 row call start and log the play
     * event, rather than resume.
     */
    public void setFirst(boolean first)
    {
        isFirst = first;
    }

    public BuyCarSmallAdapter(Context context, List<IListItemType> data) {
        this.mContext = context;
        mInflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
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
        // The position doubles as the id, so ids shift whenever rows are removed from the shared
        // list.
        return position;
    }

    /**
     * Each branch inflates a layout when convertView is null, or else takes the holder from its
     * tag. It then overwrites every property that differs between items, because a recycled row
     * still carries the values of the item it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            // Type 0 rows need no binding, so the inflated view is returned as is.
            case 0:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.common_brand_item_voice_bottom,
                            null);
                }
                return convertView;
            case 1:
                final ViewHolder holder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.car_item_car_list_small, null);
                    holder = new ViewHolder();
                    holder.cover = (ImageView)convertView.findViewById(R.id.cover);
                    holder.play = (ImageView)convertView.findViewById(R.id.play);
                    holder.videoTag = (PlayView)convertView.findViewById(R.id.video_tag);
                    holder.top = (TextView)convertView.findViewById(R.id.top);
                    holder.title = (TextView)convertView.findViewById(R.id.title);
                    holder.introduction = (TextView)convertView
                            .findViewById(R.id.introduction);
                    holder.price = (TextView)convertView.findViewById(R.id.price);
                    holder.realTag = (TextView)convertView.findViewById(R.id.real_tag);
                    holder.tags = (UnevenLayout)convertView
                            .findViewById(R.id.tags);
                    holder.yh = (UnevenLayout)convertView.findViewById(R.id.yh_layout);
                    holder.relief = (TextView)convertView.findViewById(R.id.relief_tag);
                    holder.adTag = (ImageView)convertView.findViewById(R.id.ad_tag);
                    holder.root = convertView;
                    holder.special = convertView.findViewById(R.id.tv_special);
                    holder.icGcj = convertView.findViewById(R.id.ic_gcj);
                    convertView.setTag(holder);

                    // Measured only once per adapter and shared with type 5 rows, so a later
                    // rotation does not change the wrapping width.
                    if (mTitleWidth == -1) {
                        mTitleWidth = (int) ((mContext.getResources()
                                .getDisplayMetrics().widthPixels) - DimensionUtil
                                .dp2px(mContext, 136));
                    }
                } else {
                    holder = (ViewHolder)convertView.getTag();
                }
                // The cast relies on every item of type 1 being a CarEntity.
                CarEntity data = (CarEntity) mData.get(position);
                ImageLoaderUtil.displayImage(data.getImage(), holder.cover);
                // A video row shows the tag's one-state animation, or the two-state variant with
                // the featured tag text when present; non-video rows cancel it. showGcj may cancel
                // it again at the end of this branch.
                if (data.isHasVideo()) {
                    if (data.getVideoData() == null || TextUtils.isEmpty(data.getVideoData().getFeatured_tag())) {
                        holder.videoTag.playOne();
                    } else {
                        holder.videoTag.playTwo(data.getVideoData().getFeatured_tag());
                    }
                } else {
                    holder.videoTag.cancel();
                }
                // flag marks a pinned row; pinned rows never show the real tag below.
                boolean flag = false;
                // Super-top is checked first, so it wins over the ordinary top value and shows its
                // own label.
                if (data.getIsSuperTop() == 1) {
                    flag = true;
                    holder.top.setText("搶先置頂");
                    holder.top.setVisibility(View.VISIBLE);
                } else if (data.getIsTop() > 0) {
                    flag = true;
                    holder.top.setText("置頂");
                    holder.top.setVisibility(View.VISIBLE);
                } else {
                    holder.top.setVisibility(View.GONE);
                }

                StringBuilder title = new StringBuilder();

                title.append(TextUtils.isEmpty(data.getBrandEn()) ? data.getBrand() : data.getBrandEn());
                title.append(" ");
                title.append(data.getKind());
                title.append(" ");
                title.append(data.getModelName());
                title.append(" ");
                title.append(data.getYearType());
                // The year suffix is added only when a year is present, but the separating space
                // that follows is appended either way.
                if (!TextUtils.isEmpty(data.getYearType())) {
                    title.append("款");
                }
                title.append(" ");
                title.append(data.getGas());

                // wrap the title at spaces so each line fits into mTitleWidth
                int maxWidth = mTitleWidth;
                int index = 0;
                int pre = index;
                StringBuilder titleBuilder = new StringBuilder();
                // Each token is a word plus its trailing space. The loop ends when indexOf returns
                // -1, which handles the last word, or when pre reaches the end of a title that
                // ends in a space.
                while (index >= 0 && pre < title.length()) {
                    index = title.indexOf(" ", pre);
                    String temp;
                    if (index == -1) {
                        temp = title.substring(pre, title.length());
                    } else {
                        index++;
                        temp = title.substring(pre, index);
                    }

                    int width = TextUtil.textWidth(holder.title.getPaint(), temp);
                    // Example with a 500 px line: widths 200 and 150 fit, leaving 150; a 180 px
                    // word exceeds it, so a newline is inserted and the budget resets to 500, then
                    // drops to 320. A word wider than a whole empty line is kept on that line.
                    if (width > maxWidth) {
                        if (maxWidth == mTitleWidth) {
                            titleBuilder.append(temp);
                        } else {
                            titleBuilder.append("\n");
                            titleBuilder.append(temp);
                            maxWidth = mTitleWidth;
                        }
                    } else {
                        titleBuilder.append(temp);
                    }
                    // Subtracting even after an oversized first word makes the budget negative, so
                    // the next word is forced onto a new line.
                    maxWidth -= width;

                    pre = index;
                }

                holder.title.setText(titleBuilder.toString());
                holder.introduction.setText(mContext.getString(R.string.car_what_sell_article_format,
                        data.getMakDate(), data.getMileage(),
                        data.getAutoTab(), data.getRegion()));
                // The law bit in the tag bitmask takes precedence: such rows show a fixed label in
                // place of any price.
                if ((data.getTag() & CarEntity.IS_LAW) != 0) {
                    holder.price.setText("代標車");
                } else if (data.getPrice() != null && data.getPrice().contains("萬")) {
                    SpannableString span = new SpannableString(data.getPrice());
                    span.setSpan(new AbsoluteSizeSpan(11, true)
                            , span.length() - 1, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    span.setSpan(new StyleSpan(Typeface.BOLD),
                            span.length() - 1, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.price.setText(span);
                } else {
                    holder.price.setText(data.getPrice());
                }
                // The real tag is shown only for non-pinned rows with the top-dealer bit set; the
                // extra-tag branches below can hide it again.
                if (!flag && (data.getTag() & CarEntity.IS_TOPDEALER) != 0) {
                    holder.realTag.setVisibility(View.VISIBLE);
                } else {
                    holder.realTag.setVisibility(View.GONE);
                }
                // Tag images are rebuilt from scratch on each bind, so recycled rows never keep
                // the previous item's tags.
                holder.tags.removeAllViews();
                for (int i = 0; data.getTags() != null && i < data.getTags().size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    int with = ViewGroup.LayoutParams.WRAP_CONTENT;
                    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // Width and height are integer dp strings converted to pixels; an empty width
                    // leaves both at wrap_content, and the height is parsed only when a width is
                    // given. Non-numeric text makes Integer.parseInt throw.
                    if (!TextUtils.isEmpty(data.getTags().get(i).getWidth())) {
                        with = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(data.getTags().get(i).getWidth()), mContext.getResources().getDisplayMetrics());
                        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(data.getTags().get(i).getHeight()), mContext.getResources().getDisplayMetrics());
                    }
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(with, height));
                    holder.tags.addView(imageView);
                    if (!TextUtils.isEmpty(data.getTags().get(i).getPng())) {
                        ImageLoaderUtil.displayImage(data.getTags().get(i).getPng(), imageView);
                    }
                }
                holder.yh.removeAllViews();
                if (data.getAdPromotion() != null && data.getAdPromotion().size() != 0) {
                    for (String adP : data.getAdPromotion()) {
                        // Inflating with yh as the parent but not attaching gives the child layout
                        // params built for yh; it is then added explicitly.
                        View yhV = mInflater.inflate(R.layout.car_item_list_item_adp, holder.yh, false);
                        ((TextView) yhV.findViewById(2131362369)).setText(adP);
                        holder.yh.addView(yhV);
                    }
                }
                // The label text comes from the global price-cut setting, and is set only when
                // that setting is non-null.
                if (data.isReliefTag()) {
                    holder.relief.setVisibility(View.VISIBLE);
                    PriceCut relief = PandoraBox.getInstance().getPriceCut();
                    if(relief != null){
                        holder.relief.setText(relief.getName());
                    }
                }else{
                    holder.relief.setVisibility(View.GONE);
                }
                // Extra tags "1", "2" and "3" choose a badge and hide the real tag, overriding the
                // decision made above; any other value clears the image with resource 0.
                if ("1".equals(data.getExtraTag())) {
                    holder.adTag.setImageResource(R.drawable.ic_small_ad);
                    holder.realTag.setVisibility(View.GONE);
                } else if ("2".equals(data.getExtraTag())) {
                    holder.adTag.setImageResource(R.drawable.ic_small_new);
                    holder.realTag.setVisibility(View.GONE);

                } else if ("3".equals(data.getExtraTag())) {
                    holder.adTag.setImageResource(R.drawable.ic_small_top3);
                    holder.realTag.setVisibility(View.GONE);

                }
                else {
                    holder.adTag.setImageResource(0);
                }
                // Both branches set a background, so a recycled row does not keep another item's
                // red gradient.
                if("1".equals(data.getIsRed())){
                    holder.root.setBackgroundResource(R.drawable.bkg_rec_red_gradient);
                }else{
                    holder.root.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                }

                // Called last so that the festival badge's cancel of the video tag overrides the
                // video tag set earlier in this branch.
                showGcj(holder, data);
                return convertView;
            case 2:
                AdViewHolder adholder;
                // Unlike the other branches, this one also re-inflates when the recycled view's
                // tag is not an AdViewHolder.
                if (convertView == null || !(convertView.getTag() instanceof AdViewHolder)) {
                    convertView = mInflater.inflate(R.layout.car_item_car_list_small_ad, null);
                    adholder = new AdViewHolder();
                    adholder.adImage = (ImageView) convertView.findViewById(R.id.ad_image);
                    adholder.delete = (ImageView) convertView.findViewById(R.id.delete);
                    adholder.sponsor = convertView.findViewById(R.id.sponsor);
                    convertView.setTag(adholder);
                } else {
                    adholder = (AdViewHolder) convertView.getTag();
                }

                Glide.with(mContext)
                        .load(((WrappedNativeAd) mData.get(position)).getUri())
                        .into(adholder.adImage);

                // Deleting removes every type 2 item, not only this row. i-- re-checks the same
                // index after the remaining items shift down, and the close listener runs before
                // the refresh.
                adholder.delete.setOnClickListener(v -> {
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getItemType() == 2) {
                            mData.remove(i);
                            i--;
                        }
                    }
                    if (mListener != null) {
                        mListener.closeAd();
                    }
                    notifyDataSetChanged();
                });

                // The sponsor mark shows only when the ad's "business" text, turned into a string
                // with String.valueOf, equals "yes"; a null text becomes "null" and hides it.
                boolean isBusiness = "yes".equals(String.valueOf(((WrappedNativeAd) mData.get(position)).getNativeCustomTemplateAd().getText("business")));
                adholder.sponsor.setVisibility(isBusiness ? View.VISIBLE : View.GONE);
                return convertView;
            case 3:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.car_item_sell_tip_subscribe,
                            parent, false);
                }

                // The click listener is set again on every bind, and the null check runs at click
                // time, so setSubscribeListener may be called after the row is shown.
                convertView.findViewById(R.id.subscribe)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (subscribeListener != null) {
                                    subscribeListener.toSubscribe();
                                }
                            }
                        });
                return convertView;
            case 4:
                CarMovieListBean carMovieBean;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_live_streaming, null);
                    // The new holder is stored in the field as well, which is what the lifecycle
                    // methods use.
                    movieHolder = new MovieHolder();
                    movieHolder.close = convertView.findViewById(R.id.close);
                    movieHolder.play = convertView.findViewById(R.id.play);
                    movieHolder.thumb = convertView.findViewById(R.id.thumb);
                    movieHolder.videoView = convertView.findViewById(R.id.video_view);
                    movieHolder.volume = convertView.findViewById(R.id.volume);
                    movieHolder.progressBar = convertView.findViewById(R.id.progress_bar);
                    movieHolder.look = convertView.findViewById(R.id.look_shop);
                    convertView.setTag(movieHolder);
                } else {
                    movieHolder = (MovieHolder) convertView.getTag();
                }
                carMovieBean = (CarMovieListBean) mData.get(position);
                int curWidth = ScreenUtil.screenWidth;
                // 16:9 height from the screen width, e.g. 1080 * 9 / 16 = 607 after integer
                // division drops the .5.
                int curHeight = curWidth * 9 / 16;
                RelativeLayout.LayoutParams thumbParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, curHeight);
                // Indexing with the shared playVideoIndex requires the bean's video list to be
                // non-empty at bind time.
                BitmapUtil.displayImage(carMovieBean.getCarMovieBeans().get(playVideoIndex).getCover(), movieHolder.thumb, mContext);
                movieHolder.thumb.setLayoutParams(thumbParams);
                RelativeLayout.LayoutParams videoParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, curHeight);
                movieHolder.videoView.setLayoutParams(videoParams);
                movieHolder.videoView.setUrl(carMovieBean.getCarMovieBeans().get(playVideoIndex).getVideo());
                movieHolder.thumb.setVisibility(View.VISIBLE);
                // Autoplay happens on Wi-Fi only; on other networks the play button is shown and
                // playback waits for a tap.
                if (NetworkUtil.isWifi(mContext)) {

                    // The first start logs the play event with the current video's shop id;
                    // isFirst is cleared first, so later binds resume instead.
                    if (isFirst) {
                        isFirst = false;

                        GaTimeStat.gaEvent("APP列表优惠影片播放", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "", "");
                        movieHolder.videoView.start();
                    } else {
                        movieHolder.videoView.resume();
                    }
                    // Mute is applied after start or resume, from the field, so the player follows
                    // the last toggle.
                    movieHolder.videoView.setMute(volume);


                    movieHolder.progressBar.setVisibility(View.GONE);
                    // An activated play button means "playing" in the click handler below, and it
                    // is hidden while playing.
                    movieHolder.play.setActivated(true);
                    movieHolder.play.setVisibility(View.GONE);
                } else {
                    movieHolder.play.setVisibility(View.VISIBLE);
                }
                // A new controller is created on every bind; tapping its thumb toggles the play
                // button's visibility.
                StanVideoController controller = new StanVideoController(mContext);
                controller.getThumb().setOnClickListener(v -> {
                            if (!movieHolder.play.isShown()) {
                                movieHolder.play.setVisibility(View.VISIBLE);
                            } else {
                                movieHolder.play.setVisibility(View.GONE);
                            }
                        }
                );

                // Listeners are cleared first, so repeated binds of a reused VideoView do not
                // stack handlers.
                movieHolder.videoView.clearOnStateChangeListeners();
                movieHolder.videoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
                    @Override
                    public void onPlayStateChanged(int playState) {
                        switch (playState) {
                            case 0:
                                // State 0 brings the thumbnail back over the player.
                                movieHolder.thumb.setVisibility(View.VISIBLE);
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
                                // State 3 hides the thumbnail and the progress bar once video is
                                // showing.
                                movieHolder.thumb.setVisibility(View.GONE);
                                movieHolder.progressBar.setVisibility(View.GONE);
                                break;
                            case 4:
                                // State 4 records the position that state 2 later seeks back to.
                                currentTime = movieHolder.videoView.getCurrentPosition();
                                break;
                            case 5:
                                // move on to the next video, wrapping around to the first
                                if (carMovieBean != null && carMovieBean.getCarMovieBeans().size() > 0) {
                                    // Example with three videos: index 2 becomes 3, which wraps to
                                    // 0. The old player is released before the new URL is set, and
                                    // currentTime is cleared so the new video is not sought.
                                    playVideoIndex = playVideoIndex + 1;
                                    if (playVideoIndex >= carMovieBean.getCarMovieBeans().size()) {
                                        playVideoIndex = 0;
                                    }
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
                            case 6:
                                // States 6 and 7 only hide the play button or the progress bar.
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

                // The controller is attached after the state listener is registered.
                movieHolder.videoView.setVideoController(controller);

                // The click toggles the activated state. When activated, the player starts (the
                // first time) or resumes with the thumbnail hidden; when deactivated, it pauses
                // and the button stays visible.
                movieHolder.play.setOnClickListener(view -> {
                    view.setActivated(!view.isActivated());
                    if (view.isActivated()) {
                        if (isFirst) {
                            movieHolder.videoView.start();
                            movieHolder.progressBar.setVisibility(View.GONE);
                            movieHolder.videoView.setMute(volume);
                            if (isFirst) {
                                GaTimeStat.gaEvent("APP列表优惠影片播放", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "", "");
                                isFirst = false;}
                        } else {
                            movieHolder.thumb.setVisibility(View.GONE);
                            movieHolder.videoView.resume();
                        }
                        movieHolder.play.setVisibility(View.GONE);

                    } else {
                        movieHolder.thumb.setVisibility(View.GONE);
                        movieHolder.play.setVisibility(View.VISIBLE);
                        movieHolder.videoView.pause();


                    }
                });
                // The new mute value is the opposite of the button's activated state; it is
                // mirrored into the button, the player and the field, so the next bind and the
                // next video keep it.
                movieHolder.volume.setOnClickListener((View v) ->
                {
                    try {
                        volume = !v.isActivated();
                        v.setActivated(volume);
                        movieHolder.videoView.setMute(volume);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                });
                // Restores the button state from the field when a row is rebound.
                movieHolder.volume.setActivated(volume);
                // Close stores the current time in milliseconds under "car_list_movie_time",
                // releases the player, logs the close event with the shop id, then removes the row
                // at the bound position.
                movieHolder.close.setOnClickListener(view -> {
                    TCSharedprenceMark.putLong(mContext, "car_list_movie_time", System.currentTimeMillis());
                    movieHolder.videoView.release();
                    GaTimeStat.gaEvent("APP列表優惠影片关闭", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "", "");
                    mData.remove(position);
                    notifyDataSetChanged();
                });
                // Opens ShopActivity2 with the current video's shop id as a string under "KEY_ID",
                // then logs the jump.
                movieHolder.look.setOnClickListener( view -> {
                    Intent intent = new Intent(mContext, ShopActivity2.class);
                    intent.putExtra("KEY_ID",carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId()+"");
                    mContext.startActivity(intent);
                    GaTimeStat.gaEvent("APP列表優惠影片跳轉店鋪", carMovieBean.getCarMovieBeans().get(playVideoIndex).getShopId() + "", "");

                });
                return convertView;
            case 5:
                ChoicenessViewHolder viewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.car_item_car_list_choiceness,
                            parent, false);

                    viewHolder = new ChoicenessViewHolder();
                    viewHolder.cover = convertView.findViewById(R.id.cover);
                    viewHolder.handpick = convertView.findViewById(R.id.title_tag);
                    viewHolder.title = convertView.findViewById(R.id.title);
                    viewHolder.introduction = convertView.findViewById(R.id.introduction);
                    viewHolder.price = convertView.findViewById(R.id.price);
                    viewHolder.tags = convertView.findViewById(R.id.tags);
                    viewHolder.play = convertView.findViewById(R.id.play);
                    viewHolder.videoTag = convertView.findViewById(R.id.video_tag);
                    viewHolder.relief = convertView.findViewById(R.id.relief_tag);
                    viewHolder.gcj = convertView.findViewById(R.id.ic_gcj);
                    viewHolder.special = convertView.findViewById(R.id.tv_special);
                    convertView.setTag(viewHolder);
                    // The width is measured here too, so whichever of types 1 and 5 is inflated
                    // first sets it, although this branch sets its title without wrapping.
                    if (mTitleWidth == -1) {
                        mTitleWidth = (int) ((mContext.getResources()
                                .getDisplayMetrics().widthPixels) - DimensionUtil
                                .dp2px(mContext, 136));
                    }
                } else {
                    viewHolder = (ChoicenessViewHolder) convertView.getTag();
                }
                final FeaturedCarEntity mFeaturedCarEntity = (FeaturedCarEntity) mData.get(position);
                ImageLoaderUtil.displayImage(mFeaturedCarEntity.getImage(), viewHolder.cover);
                if (!TextUtils.isEmpty(mFeaturedCarEntity.getTitle())) {
                    viewHolder.title.setText(mFeaturedCarEntity.getTitle());
                    viewHolder.title.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.title.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mFeaturedCarEntity.getBrandKind())) {
                    viewHolder.introduction.setText(mFeaturedCarEntity.getBrandKind());
                    viewHolder.introduction.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the introduction line's space, while the empty title and
                    // price collapse with GONE.
                    viewHolder.introduction.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(mFeaturedCarEntity.getPrice())) {
                    if (mFeaturedCarEntity.getPrice() != null && mFeaturedCarEntity.getPrice().
                            contains("萬")) {
                        SpannableString span = new SpannableString(mFeaturedCarEntity.getPrice());
                        span.setSpan(new AbsoluteSizeSpan(11, true),
                                span.length() - 1, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new StyleSpan(Typeface.BOLD), span.length() - 1,
                                span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        viewHolder.price.setText(span);
                    } else {
                        viewHolder.price.setText(mFeaturedCarEntity.getPrice());
                    }
                    viewHolder.price.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.price.setVisibility(View.GONE);
                }
                // This branch decides the video tag by whether a video URL is present, not by a
                // has-video flag.
                if (!TextUtils.isEmpty(mFeaturedCarEntity.getVideoUrl())) {
                    if (mFeaturedCarEntity.getVideoData() == null || TextUtils.isEmpty(mFeaturedCarEntity.getVideoData().getFeaturedTag())) {
                        viewHolder.videoTag.playOne();
                    } else {
                        viewHolder.videoTag.playTwo(mFeaturedCarEntity.getVideoData().getFeaturedTag());
                    }
                } else {
                    viewHolder.videoTag.cancel();
                }
                viewHolder.tags.removeAllViews();
                for (int i = 0; mFeaturedCarEntity.getMobileTag() != null && i < mFeaturedCarEntity.getMobileTag().size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    int with = ViewGroup.LayoutParams.WRAP_CONTENT;
                    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    if (!TextUtils.isEmpty(mFeaturedCarEntity.getMobileTag().get(i).getWidth())) {
                        with = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(mFeaturedCarEntity.getMobileTag().get(i).getWidth()), mContext.getResources().getDisplayMetrics());
                        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(mFeaturedCarEntity.getMobileTag().get(i).getHeight()), mContext.getResources().getDisplayMetrics());
                    }
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(with, height));
                    viewHolder.tags.addView(imageView);
                    if (!TextUtils.isEmpty(mFeaturedCarEntity.getMobileTag().get(i).getPng())) {
                        ImageLoaderUtil.displayImage(mFeaturedCarEntity.getMobileTag().get(i).getPng(), imageView);
                    }
                }
                // Only the relief label's visibility is set here; its text is not bound from the
                // price-cut setting as in type 1.
                if (mFeaturedCarEntity.isReliefTag()) {
                    viewHolder.relief.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.relief.setVisibility(View.GONE);
                }

                showGcj(viewHolder, mFeaturedCarEntity);
                return convertView;
            case 6://视频
                // No holder is used; views are looked up on every bind.
                View f;
                if (convertView == null) {
                    f = mInflater.inflate(R.layout.car_item_car_list_video, parent, false);
                } else {
                    f = convertView;
                }
                final ListMovie.DataBean bean = (ListMovie.DataBean) mData.get(position);
                LifeVideoView2 video = f.findViewById(R.id.video);
                video.setImage(bean.getCover());
                // Wi-Fi means the active network exists and is of TYPE_WIFI; with no active
                // network the row does not autoplay.
                NetworkInfo activeNetwork = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                boolean isWiFi = activeNetwork != null && ConnectivityManager.TYPE_WIFI == activeNetwork.getType();
                String url = bean.getVideo();
                // Autoplay needs a non-empty URL, Wi-Fi and autoPlay equal to 1. Otherwise
                // setVideo(null) clears any video a recycled view still held.
                if (!TextUtils.isEmpty(url) &&  isWiFi && bean.getAutoPlay()==1)
                {
                    video.setVideo(Uri.parse(url));
                    video.prepare();
                    video.play();
                }else{
                    video.setVideo(null);
                }
                TextView text = f.findViewById(R.id.text);
                text.setText(bean.getTitle());
                // Cancel logs the event, sets the static closeVideo flag on BuyCarFragment, and
                // removes this bean from the shared list by object rather than by position.
                f.findViewById(R.id.cancel).setOnClickListener((View view) -> {
                    GaTimeStat.gaEvent("影片列表推廣", "關閉", bean.getItemId()+"");
                    BuyCarFragment.closeVideo = true;
                    mData.remove(bean);
                    notifyDataSetChanged();
                });
                // Tapping the title logs a click and opens the item's detail URI, built from its
                // id, with ACTION_VIEW.
                f.findViewById(R.id.text).setOnClickListener((View view) -> {
                    GaTimeStat.gaEvent("影片列表推廣", "點擊標題", bean.getItemId()+"");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/auto/detail?id="+bean.getItemId()));
                    mContext.startActivity(intent);
                });
                ImageView icon = f.findViewById(R.id.icon);
                // The icon is shown only when a URL is present; otherwise the default image is set
                // and the view is hidden.
                if (!TextUtils.isEmpty(bean.getIcon())) {
                    ImageLoaderUtil.displayImage(bean.getIcon(), icon);
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setImageResource(R.drawable.ic_video_default);
                    icon.setVisibility(View.GONE);
                }
                // The exposure event fires once per trackListVideo(true) call, on the first type 6
                // bind after it.
                if(trackListVideo)
                {
                    trackListVideo = false;
                    GaTimeStat.gaEvent("影片列表推廣", "曝光", bean.getItemId()+"");

                }
                return f;
            case 7:
                CreativeAdViewHolder creativeAdViewHolder;
                if (convertView == null) {
                 // The holder builds its own item view from the parent; that view is tagged so
                 // later recycles can find the holder.
                 creativeAdViewHolder = CreativeAdViewHolder.createAdItem(parent);
                    convertView = creativeAdViewHolder.itemView;
                    convertView.setTag(creativeAdViewHolder);
                } else {
                    creativeAdViewHolder = (CreativeAdViewHolder) convertView.getTag();
                }
                creativeAdViewHolder.bindAdItem((WrappedNativeAd) mData.get(position));
                return convertView;

        }
        // Types outside 0 to 7 return convertView unchanged, which may be null.
        return convertView;

    }

    @Override
    public int getItemViewType(int position) {
        // The view type is read from each item, so the items must report the values handled in
        // getView.
        return mData.get(position).getItemType();

    }

    public void setCloseAdListener(OnCloseAdListener listener) {
        mListener = listener;
    }

    public void setSubscribeListener(ToSubscribeListener listener) {
        subscribeListener = listener;
    }

    /**
     * Views of the small car row. root is kept so the row background can be switched between the
     * red gradient and white.
     */
    static class ViewHolder {
        ImageView cover;
        ImageView play;
        PlayView videoTag;
        TextView top;
        TextView introduction;
        TextView title;
        TextView price;
        TextView realTag;
        UnevenLayout tags;
        UnevenLayout yh;
        ImageView adTag;
        TextView relief;
        View root;
        TextView special;
        ImageView icGcj;
    }

    /**
     * The festival badge shows when the global festival is active (1) and its activity key equals
     * the item's festival88 value. The discount text shows only if non-empty, and the video tag is
     * cancelled so the two do not both animate; otherwise the badge and text are hidden.
     */
    private void showGcj(ViewHolder mViewHolder, CarEntity mCarEntity) {
        FestivalEntity entity = PandoraBox.getInstance().getFestival();
        if (entity != null && entity.getIsActive() == 1 && entity.getActivityKey() != null && entity.getActivityKey().equals(mCarEntity.getFestival88())) {
            mViewHolder.icGcj.setVisibility(View.VISIBLE);
            String special = null;
            if (mCarEntity.getFestival88Data() != null && mCarEntity.getFestival88Data().discountContent != null) {
                special = mCarEntity.getFestival88Data().discountContent;
            }
            if (!TextUtils.isEmpty(special)) {
                mViewHolder.special.setText(special);
                mViewHolder.special.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.special.setVisibility(View.GONE);
            }
            mViewHolder.videoTag.cancel();
        } else {
            mViewHolder.icGcj.setVisibility(View.GONE);
            mViewHolder.special.setVisibility(View.GONE);
        }
    }

    /**
     * Same festival rule as the car-row overload, applied to a featured row's gcj and special
     * views.
     */
    private void showGcj(ChoicenessViewHolder mViewHolder, FeaturedCarEntity mCarEntity) {
        FestivalEntity entity = PandoraBox.getInstance().getFestival();
        if (entity != null && entity.getIsActive() == 1 && entity.getActivityKey() != null && entity.getActivityKey().equals(mCarEntity.getFestival88())) {
            mViewHolder.gcj.setVisibility(View.VISIBLE);
            String special = null;
            if (mCarEntity.getFestival88Data() != null && mCarEntity.getFestival88Data().discountContent != null) {
                special = mCarEntity.getFestival88Data().discountContent;
            }
            if (!TextUtils.isEmpty(special)) {
                mViewHolder.special.setText(special);
                mViewHolder.special.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.special.setVisibility(View.GONE);
            }
            mViewHolder.videoTag.cancel();

        } else {
            mViewHolder.gcj.setVisibility(View.GONE);
            mViewHolder.special.setVisibility(View.GONE);
        }
    }

    /**
     * Views of a type 2 ad row; its tag's type is what lets a recycled view be reused for ads.
     */
    static class AdViewHolder {
        ImageView adImage;
        ImageView delete;
        ImageView sponsor;
    }

    static class ChoicenessViewHolder {
        ImageView cover;
        TextView handpick;
        TextView title;
        TextView introduction;
        TextView price;
        UnevenLayout tags;
        ImageView play;
        PlayView videoTag;
        TextView relief;
        ImageView gcj;
        TextView special;
    }

    /**
     * Resumes the player of the last bound type 4 row; the null checks cover hosts where no such
     * row was bound.
     */
    public void onStart() {
        if(movieHolder !=null && movieHolder.videoView != null) {
            movieHolder.videoView.resume();
        }
    }
    /**
     * Pauses only the last bound player; its saved position is recorded through the state 4
     * listener.
     */
    public void onStop() {
        if(movieHolder !=null && movieHolder.videoView != null) {
            movieHolder.videoView.pause();
        }
    }


    /**
     * Releases the last bound player; the holder stays referenced, so later onStart calls still
     * reach it.
     */
    public void release() {
        if(movieHolder !=null && movieHolder.videoView != null) {
            movieHolder.videoView.release();
        }
    }
    /**
     * Views of the type 4 row, read by the listeners set in getView and by the lifecycle methods
     * through the movieHolder field.
     */
    class MovieHolder
    {
        AppCompatImageView close;
        AppCompatImageView thumb;
        VideoView videoView;
        AppCompatImageView play;
        AppCompatImageView volume;
        ProgressBar progressBar;
        TextView look;
    }
    /**
     * Arms the one-shot exposure event consumed by the next type 6 bind.
     */
    public void trackListVideo(boolean b)
    {
        trackListVideo = b;
    }
}
