/*
 * Binds a list of recommended car listings in which each row holds a horizontal ViewPager2 and,
 * below it, price, promotion, message and contact sections, and logs an exposure analytics event
 * once the row is on screen. Each bind builds a new ConcatAdapter for the pager:
 * VideoPagerAdapter1 supplies one video page for the row's item and its quality list, and
 * VideoPagerAdapter2 supplies one page per photo URL. VideoPagerAdapter1 starts or resumes
 * playback from the item's playing flag and currentPosition. On entering fullscreen it moves the
 * pager into the window's root view, then fetches floating IM overlays and a pause popup, whose
 * display it times against the player position with a ticker. Listeners are kept in view tags
 * under R.id.play, so a rebind removes the previous listener before adding the new one.
 */
package com.lanvavio.car8891.optimization.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ItemRecVideoOneBinding;
import com.lanvavio.car8891.databinding.ItemRecVideoTwoBinding;
import com.lanvavio.car8891.databinding.ItemVideoRecBinding;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.ga.ItemExposureProvider;
import com.lanvavio.car8891.optimization.buycar.ConditionParser;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.widget.BaseRVAdapter;
import com.lanvavio.car8891.optimization.common.widget.BaseRVVH;
import com.lanvavio.car8891.optimization.common.widget.RVItemChildClickListener;
import com.lanvavio.car8891.optimization.data.entity.AbsJson2;
import com.lanvavio.car8891.optimization.data.entity.ConsultMsg;
import com.lanvavio.car8891.optimization.data.entity.VideoImBean;
import com.lanvavio.car8891.optimization.data.entity.VideoPopBean;
import com.lanvavio.car8891.optimization.data.entity.VideoRecEntity;
import com.lanvavio.car8891.optimization.detail.ImAction;
import com.lanvavio.car8891.optimization.detail.VideoIMFolating;
import com.lanvavio.car8891.optimization.detail.VideoImPop;
import com.google.android.exoplayer2.Player;
import com.lm.exoplayer.LanvavioVideo;
import com.lm.exoplayer.DefinitionFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VideoRecAdapter extends BaseRVAdapter<VideoRecEntity.DataBean.ListBean, ItemVideoRecBinding> {
    /**
     * Last ViewGroup passed to onCreateViewHolder; every bind uses it as the exposure container,
     * so all rows share the most recent parent.
     */
    private ViewGroup parent;

    @Override
    public BaseRVVH<ItemVideoRecBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured so onBindViewHolder can hand the RecyclerView to the exposure view; the base
        // class still creates the holder.
        this.parent = parent;
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRVVH<ItemVideoRecBinding> holder, int position) {
        // data is the list held by the base adapter.
        VideoRecEntity.DataBean.ListBean item = data.get(position);
        // One video page plus one page per photo, so an item with 4 photos starts with the label
        // "1/5".
        int pageCount = (item.getPhotos() == null ? 0 : item.getPhotos().size()) + 1;
        holder.binding.mark.setText("1/" + pageCount);
        // A recycled holder still carries the callback registered by an earlier bind in the
        // pager's tag; unregistering it first stops an earlier item's page count from overwriting
        // this row's label.
        Object oldCallback = holder.binding.pager.getTag(R.id.play);
        if (oldCallback instanceof ViewPager2.OnPageChangeCallback) {
            holder.binding.pager.unregisterOnPageChangeCallback((ViewPager2.OnPageChangeCallback) oldCallback);
        }
        ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {

                // position is zero-based, so selecting page index 2 of 5 shows "3/5".
                holder.binding.mark.setText((position + 1) + "/" + pageCount);
            }
        };
        holder.binding.pager.registerOnPageChangeCallback(pageCallback);
        // Stored so the next bind of this holder can find and unregister it.
        holder.binding.pager.setTag(R.id.play, pageCallback);

        // The pager gets pages only when the item has at least one photo; otherwise its adapter is
        // cleared, so a recycled row shows none of the previous item's pages.
        if (item.getPhotos() != null && item.getPhotos().size() > 0) {
            List<VideoRecEntity.DataBean.ListBean> list = new ArrayList<>();
            // The video adapter gets a one-element list, so its position 0 is this row's item.
            list.add(item);
            VideoPagerAdapter1 adapter1 = new VideoPagerAdapter1();
            // Forwards this adapter's play listener and records the outer row position, so clicks
            // report the row index rather than the inner page index.
            adapter1.setPlayListener(R.id.play, getChildListener(R.id.play), position);
            adapter1.setData(list);
            List<LanvavioVideo> lanvavioVideos = new ArrayList<>();
            // Each quality entry becomes a LanvavioVideo; its key is later shown as the definition
            // label and its URL is passed to the player.
            for (VideoRecEntity.DataBean.ListBean.VideoDataBean.QualityBean bean :
                    item.getVideoData().getQuality()) {
                lanvavioVideos.add(new LanvavioVideo(bean.getKey(), bean.getValue()));
            }
            // The list is kept in reverse of the server order, and definitionDefault indexes into
            // this reversed list.
            Collections.reverse(lanvavioVideos);
            adapter1.setDefinitions(lanvavioVideos);
            // Pages run video first, then the photos: 3 photos give 4 pages.
            ConcatAdapter adapter = new ConcatAdapter();
            adapter.addAdapter(adapter1);
            if (item.getPhotos().size() > 0) {
                VideoPagerAdapter2 adapter2 = new VideoPagerAdapter2();
                adapter2.setData(item.getPhotos());
                adapter.addAdapter(adapter2);
            }
            // A new adapter is set on every bind, so the inner adapter's state starts fresh each
            // time: definition choice, fullscreen flag, overlays and ticker.
            holder.binding.pager.setAdapter(adapter);
        } else {
            holder.binding.pager.setAdapter(null);
        }

        // The item's subtitle fills the title view, and the subTitle view shows the title and
        // region joined by " | ".
        holder.binding.title.setText(item.getSubtitle());
        holder.binding.subTitle.setText(item.getTitle() + " | " + item.getRegion());
        holder.binding.price.setText(item.getPrice());

        if (!TextUtils.isEmpty(item.getActive())) {
            // Discount in units of ten thousand: with a cost price of 1,280,000 and a price of
            // 1,180,000, the difference is 100,000, which shows as "限時優惠10.0萬".
            float youHuiPrice = (float) (item.getActiveData().getCostPrice() - item.getActiveData().getPrice()) / 10000;
            holder.binding.gift.setText(String.format(Locale.TAIWAN, "限時優惠%.1f萬", youHuiPrice));
            // A cost price of 1,280,000 becomes 128.0, so the text reads "原售價128.0萬".
            SpannableString str = SpannableString.valueOf("原售價" + String.format(Locale.TAIWAN, "%.1f萬", (float) item.getActiveData().getCostPrice() / 10000));
            // The span starts at index 3, just after the three-character "原售價" prefix, so only the
            // amount and unit are struck through.
            str.setSpan(new StrikethroughSpan(), 3, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.binding.original.setText(str);
            // Both branches set both views, so a recycled row never keeps the previous item's
            // promotion visibility.
            holder.binding.gift.setVisibility(View.VISIBLE);
            holder.binding.original.setVisibility(View.VISIBLE);
        } else {
            holder.binding.gift.setVisibility(View.GONE);
            holder.binding.original.setVisibility(View.GONE);
        }

        // The message layout is hidden when the message is null or empty.
        if (!TextUtils.isEmpty(item.getMessage())) {
            holder.binding.msg.setText(item.getMessage());
            holder.binding.msgLayout.setVisibility(View.VISIBLE);
        } else {
            holder.binding.msgLayout.setVisibility(View.GONE);
        }

        // An empty line value shows btnLayout alone; otherwise im, phone and line are shown and
        // btnLayout is hidden, so the two groups never appear together.
        if (TextUtils.isEmpty(item.getLine())) {
            holder.binding.btnLayout.setVisibility(View.VISIBLE);
            holder.binding.im.setVisibility(View.GONE);
            holder.binding.phone.setVisibility(View.GONE);
            holder.binding.line.setVisibility(View.GONE);
        } else {
            holder.binding.btnLayout.setVisibility(View.GONE);
            holder.binding.im.setVisibility(View.VISIBLE);
            holder.binding.phone.setVisibility(View.VISIBLE);
            holder.binding.line.setVisibility(View.VISIBLE);
        }

        holder.binding.expose.setContainer(parent);
        // Allocated once per bind and reset by setEmpty on each check, so the lambda below reuses
        // a single Rect.
        Rect r = new Rect();
        // The item counts as exposed while its top lies inside the container, leaving room for 60% of its height
        holder.binding.expose.setVisible((itemView, group) -> {
            r.setEmpty();
            // With a container height of 2000 and an item height of 1000, the threshold is 2000 -
            // 600 = 1400: an item top at 500 counts as exposed, a top at 1500 does not.
            int threshold = (int) (group.getHeight() - itemView.getHeight() * 0.6f);
            // Offsets the empty rect from the item's origin into container coordinates, so r.top
            // becomes the item's top edge within group.
            group.offsetDescendantRectToMyCoords(itemView, r);
            return r.top > 0 && r.top < threshold;
        });
        // Each value goes through + "", so a null field is sent as the text "null", the same
        // literal the unused fields are set to.
        holder.binding.expose.setDockListener(() -> {
            ItemExposureProvider provider = new ItemExposureProvider("item_exposure");
            provider.setOwner_id(item.getMemberId() + "");
            provider.setItem_id(item.getItemId() + "");
            provider.setVideo_id(item.getItemInfo().getVideoId() + "");
            provider.setTop_dealer_status(item.getItemInfo().getIsTopdealer() + "");
            provider.setAt_shop_status(item.getItemInfo().getIsCheck() + "");
            provider.setCertification_status(item.getItemInfo().getIsReport() + "");
            provider.setSale_code("null");
            provider.setBrand_id(item.getItemInfo().getBrandId() + "");
            provider.setBrand(item.getItemInfo().getBrandEn() + "");
            provider.setElement("影片列表頁-影片推薦");
            provider.setKind_id(item.getItemInfo().getKindId() + "");
            provider.setKind(item.getItemInfo().getKindEn() + "");
            provider.setModel_id(item.getItemInfo().getModelId() + "");
            provider.setModel(item.getItemInfo().getModelEn() + "");
            provider.setList_type("null");
            provider.setDisplay__sale_code("null");
            // The filter is whatever ConditionParser returns for an empty condition string.
            provider.setFilter(ConditionParser.INSTANCE.parse("") + "");
            provider.setFlow_id(item.getFlow_id() + "");
            GaCollector.INSTANCE.logEvent(provider);
            // The dock listener's interface needs a return value, so null is returned after
            // logging.
            return null;
        });
    }

    @Override
    public void onViewRecycled(@NonNull BaseRVVH<ItemVideoRecBinding> holder) {
        // Only delegates to the base class; no row state is reset here.
        super.onViewRecycled(holder);

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_video_rec;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseRVVH<ItemVideoRecBinding> holder) {

    }

    /**
     * One page per photo URL, each loaded into its image view by ImageLoaderUtil.
     */
    static class VideoPagerAdapter2 extends BaseRVAdapter<String, ItemRecVideoTwoBinding> {

        @Override
        public void onBindViewHolder(@NonNull BaseRVVH<ItemRecVideoTwoBinding> holder, int position) {
            // data holds the photo URL strings set by the outer bind.
            ImageLoaderUtil.displayImage(data.get(position), holder.binding.image);
        }

        @Override
        public int getItemLayout() {
            return R.layout.item_rec_video_two;
        }
    }

    /**
     * Holds the single video page for one listing and owns its fullscreen switching, quality
     * choice, overlays and ticker.
     */
    static class VideoPagerAdapter1 extends BaseRVAdapter<VideoRecEntity.DataBean.ListBean, ItemRecVideoOneBinding> {
        /**
         * Taken from the parent's context in onCreateViewHolder.
         */
        private Activity activity;
        /**
         * Parent of the inner RecyclerView, which is the pager that gets moved when fullscreen
         * starts or ends.
         */
        private ViewGroup vp2;
        /**
         * The pager's own parent; the pager is re-added here when fullscreen ends.
         */
        private ViewGroup swipeRefreshLayout;
        /**
         * -1 means no quality has been picked and the label shows "Auto"; otherwise it is an index
         * into videos.
         */
        private int definitionDefault = -1;
        /**
         * Last fullscreen state, read by the player listener and the ticker.
         */
        private boolean isFull;
        private List<LanvavioVideo> videos;
        /**
         * Stays null until the pop request succeeds; that null check lets the first fullscreen
         * entry trigger the fetch.
         */
        private List<VideoIMFolating> videoIMViews;
        private VideoImPop videoImPop;
        private Hourglass hourglass;
        /**
         * Row index in the outer list, reported by the play click in portrait.
         */
        private int position;

        public void setDefinitions(List<LanvavioVideo> definitions) {
            this.videos = definitions;
        }

        /**
         * Registers the listener with the base adapter and keeps the outer row position for later
         * click reports.
         */
        public void setPlayListener(int viewId, @Nullable RVItemChildClickListener listener, int position) {
            addChildListener(viewId, listener);
            this.position = position;
        }

        @Override
        public BaseRVVH<ItemRecVideoOneBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The casts need the context to be an Activity and both ancestors to be ViewGroups;
            // otherwise they throw ClassCastException.
            activity = (Activity) parent.getContext();
            vp2 = (ViewGroup) parent.getParent();
            swipeRefreshLayout = (ViewGroup) vp2.getParent();
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRVVH<ItemRecVideoOneBinding> holder, int position) {

            // The outer adapter creates this adapter only for items with photos, so get(0) has an
            // element to read.
            holder.binding.lifeVideo.setImage(data.get(position).getPhotos().get(0));
            holder.binding.lifeVideo.setVideo(Uri.parse(data.get(position).getVideoUrl()));
            holder.binding.lifeVideo.setUseController(true);

            VideoRecEntity.DataBean.ListBean item = data.get(position);

            // A playing item at position 0 is prepared and started fresh and counted once by
            // VideoStatistic; a playing item with a stored position seeks there and resumes; any
            // other item is paused.
            if (item.playing) {
                if (item.currentPosition == 0L) {
                    holder.binding.lifeVideo.setVolume(1);
                    holder.binding.lifeVideo.prepare();
                    holder.binding.lifeVideo.play();
                    VideoStatistic.getInstance().addItem(data.get(position).getVideoUrl());
                } else {
                    holder.binding.lifeVideo.setVolume(1);
                    holder.binding.lifeVideo.getPlayer().seekTo(item.currentPosition);
                    holder.binding.lifeVideo.getPlayer().play();

                }
                holder.binding.lifeVideo.setRecover(true);
            } else {
                holder.binding.lifeVideo.pause();
                holder.binding.lifeVideo.setRecover(false);
            }

            // Fullscreen moves the pager from its parent into the root view and back again. Each
            // move removes the view before adding it, because a view that still has a parent
            // cannot be added elsewhere. Any exception is printed and the switch stops where it
            // failed.
            holder.binding.lifeVideo.setFullscreenListener(isFull1 -> {
                {
                    try {
                        ViewGroup decorView = (ViewGroup) holder.itemView.getRootView();
                        isFull = isFull1;
                        if (isFull1) {
                            ((ViewGroup) vp2.getParent()).removeView(vp2);
                            decorView.addView(vp2);
                            // "Auto" when no quality was chosen; otherwise the chosen entry's key.
                            if (definitionDefault == -1) {
                                holder.binding.definition.setText("Auto");
                            } else if (videos != null) {
                                holder.binding.definition.setText(videos.get(definitionDefault).key);
                            }
                            holder.binding.definition.setVisibility(View.VISIBLE);
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            // The overlays are fetched only on the first fullscreen entry; after a
                            // successful response the list is no longer null.
                            if (videoIMViews == null) {
                                getPopBean(position);
                            }
                        } else {
                            decorView.removeView(vp2);
                            swipeRefreshLayout.addView(vp2);
                            holder.binding.definition.setVisibility(View.GONE);
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    } catch (Exception e) {
                        System.out.println(e);
                    }
                }
            });

            // Same tag pattern as the outer pager: the listener from an earlier bind is taken off
            // the player before the new one is added.
            Object oldListener = holder.binding.lifeVideo.getTag(R.id.play);
            if (oldListener instanceof Player.Listener) {
                holder.binding.lifeVideo.getPlayer().removeListener((Player.Listener) oldListener);
            }
            Player.Listener playerListener = new Player.Listener() {
                // Per-listener watch time: start marks when playback began, and total sums each
                // playing stretch.
                long total;
                long start;

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    if (isPlaying) {
                        start = System.currentTimeMillis();
                    } else {
                        // Playing 2 s, pausing, then playing 1.5 s and pausing gives total 3500,
                        // which passes 3000 and sends the valid-view event; it is sent again on
                        // every later change once past 3000.
                        total += (System.currentTimeMillis() - start);
                    }
                    if (total > 3000) {
                        VideoStatistic.getInstance().whisper("有效觀看");
                    }
                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                    test();
                    // A user pause in fullscreen shows the pause popup, whose hided callback
                    // resumes playback; a resume in fullscreen hides it. Both happen only while
                    // the screen is landscape and the popup has been built.
                    if (isFull && !playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
                        if (videoImPop != null) {
                            videoImPop.setListener(new VideoImPop.VideoImPopListener() {
                                @Override
                                public void hided() {
                                    holder.binding.lifeVideo.getPlayer().play();
                                }

                                @Override
                                public void clickIm() {

                                }
                            });
                            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                videoImPop.show(holder.binding.videoLayout);
                            }
                        }
                    } else if (isFull && playWhenReady && videoImPop != null) {
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            videoImPop.hide();
                        }
                    }
                }
            };
            holder.binding.lifeVideo.getPlayer().addListener(playerListener);
            holder.binding.lifeVideo.setTag(R.id.play, playerListener);

            // Does nothing until a quality list is set. Errors from showing the fragment are
            // ignored, and the item listener is attached after show is called.
            holder.binding.definition.setOnClickListener(v -> {
                if (videos == null) {
                    return;
                }
                DefinitionFragment fragment = new DefinitionFragment();
                fragment.setVideos(videos);
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    try {
                        fragment.show(fragmentActivity.getSupportFragmentManager(), "solutions");
                    } catch (Exception exception) {

                    }
                }
                fragment.setItemClickListener(position1 -> {
                    // Stores the picked index, so the label stays on this choice on the next
                    // fullscreen entry.
                    definitionDefault = position1;
                    holder.binding.definition.setText(videos.get(position1).key);
                    // Loads the chosen URL, then prepares and starts playback again.
                    holder.binding.lifeVideo.setVideo(Uri.parse(videos.get(position1).url));
                    holder.binding.lifeVideo.prepare();
                    holder.binding.lifeVideo.play();
                });
            });
            // In landscape the play button plays in place; in portrait it reports the outer row
            // position and 0 to the outer listener.
            holder.itemView.findViewById(R.id.play).setOnClickListener(v -> {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    holder.binding.lifeVideo.play();
                } else {
                    RVItemChildClickListener listener = getChildListener(R.id.play);
                    if (listener != null) {
                        listener.onItemChildClick(v, this.position, 0);
                    }
                }
            });
            // A single timer is created per adapter and runs for 24 hours (86,400,000 ms), or until
            // the adapter is replaced or its activity is destroyed. Its tick reads the player of the
            // first holder bound here.
            if (hourglass == null) {
                hourglass = new Hourglass(1000 * 60 * 60 * 24);
                hourglass.setTickListener(new Hourglass.OnTickListener() {
                    @Override
                    public void onTick() {
                        // Cancels itself once the activity is destroyed, so ticks stop touching
                        // its views.
                        if (activity.isDestroyed()) {
                            hourglass.cancel();
                            return;
                        }
                        // With showTime 5000 and duration 3000, an overlay animates while the
                        // player is between 4500 and 5500 ms and is cancelled once it reaches 8000
                        // ms or later.
                        if (isFull && videoIMViews != null && videoIMViews.size() > 0) {
                            for (VideoIMFolating videoIMView : videoIMViews) {
                                long currentTime = holder.binding.lifeVideo.getPlayer().getCurrentPosition();
                                if (Math.abs(videoIMView.getShowTime() - currentTime) <= 500) {
                                    videoIMView.startAnimation(holder.binding.videoLayout);
                                } else if (currentTime - videoIMView.getShowTime() >= videoIMView.getDuration()) {
                                    videoIMView.cancelAnimation();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                hourglass.start();
            }

        }

        @Override
        public void onViewRecycled(@NonNull BaseRVVH<ItemRecVideoOneBinding> holder) {
            super.onViewRecycled(holder);
            // A recycled video page is no longer marked to recover its playback.
            holder.binding.lifeVideo.setRecover(false);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            // The outer bind replaces or drops this adapter and never attaches it again.
            if (hourglass != null) {
                hourglass.cancel();
            }
        }

        @Override
        public int getItemLayout() {
            return R.layout.item_rec_video_one;
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BaseRVVH<ItemRecVideoOneBinding> holder) {

        }

        void test() {
            System.out.println("123");
        }

        /**
         * Requests the pop data for the item's id; only HTTP 200 with status 12000 is used. The
         * overlays and the popup are assigned when the callback runs, so until then the ticker
         * skips overlays and a pause shows no popup.
         */
        private void getPopBean(int position) {
            RestClient.getInstance().getApiService().getVideoPop("" + data.get(position).getItemId()).
                    enqueue(new Callback<AbsJson2<VideoPopBean>>() {
                        @Override
                        public void onResponse(Call<AbsJson2<VideoPopBean>> call, Response<AbsJson2<VideoPopBean>> response) {
                            if (response.code() == 200 && response.body().getStatus() == 12000) {
                                VideoPopBean videoPopBean = response.body().getData();
                                videoIMViews = new ArrayList<>();
                                for (VideoPopBean.FloatingBean fb :
                                        videoPopBean.getFloating()) {
                                    // Seconds become milliseconds (showTime 5 → 5000) and
                                    // percentages become fractions (top 30 → 0.3). Type 1 gets the
                                    // info icon and "查看" as its second text; any other type gets
                                    // the phone icon and empty text.
                                    VideoIMFolating videoIMView = new VideoIMFolating.Builder(activity).
                                            setDuration(fb.getShowDuration() * 1000).
                                            setImageId(1 == fb.getType() ? R.drawable.ic_info : R.drawable.ic_movie_phone).
                                            setText1(fb.getContent()).
                                            setText2(1 == fb.getType() ? "查看" : "").
                                            setPositionPercent(new VideoIMFolating.PositionPercent(fb.getPositionTop() / 100f, fb.getPositionRight() / 100f)).
                                            setShowTime(fb.getShowTime() * 1000).build();
                                    VideoRecEntity.DataBean.ListBean data1 = data.get(position);
                                    ImAction imAction = new ImAction(activity);
                                    VideoImBean imBean = new VideoImBean();
                                    imBean.itemId = data1.getItemId() + "";
                                    // Uses the first photo, or a fixed placeholder image URL when
                                    // the item has none.
                                    imBean.imagePath = (data1.getPhotos() == null || data1.getPhotos().size() <= 0) ? "https://img.listings.example/v3/infos/no-picture-small.png" : data1.getPhotos().get(0);
                                    imBean.price = data1.getPrice();
                                    imBean.title = data1.getSubtitle();
                                    imBean.type = "carInfo";
                                    imBean.info = data1.getTitle();
                                    imBean.targetUId = data1.getMemberId() + "";
                                    imBean.targetName = "";

                                    imAction.setVideoImBean(imBean);
                                    if (1 == fb.getType()) {
                                        // Only type 1 overlays carry a consult message built from
                                        // the content and a copy of the hook list.
                                        ArrayList<VideoPopBean.FloatingBean.ImMessageHookBean> list = new ArrayList<>();
                                        list.addAll(fb.getImMessageHook());
                                        imAction.setConsultMsg(new ConsultMsg(fb.getContent(), list));
                                        imAction.setListener(new ImAction.ImActionListener() {
                                            @Override
                                            public void imActionExecute(ImAction action) {
                                                // Records the item and event, then hands the item to
                                                // the activity; this cast needs the activity to be a
                                                // VideoRecActivity.
                                                VideoStatistic.getInstance().setIntelligence(data.get(position));
                                                VideoStatistic.getInstance().whisper("影片問答IM(全屏)");
                                                ((VideoRecActivity) activity).setItemBean(data.get(position));

                                            }
                                        });
                                    } else {
                                        imAction.setListener(new ImAction.ImActionListener() {
                                            @Override
                                            public void imActionExecute(ImAction action) {
                                                VideoStatistic.getInstance().setIntelligence(data.get(position));
                                                VideoStatistic.getInstance().whisper("影片聯絡IM(全屏)");
                                                ((VideoRecActivity) activity).setItemBean(data.get(position));

                                            }
                                        });
                                    }
                                    videoIMView.setImAction(imAction);

                                    videoIMViews.add(videoIMView);
                                }

                                // The popup is built after the overlays and shown by the player
                                // listener when the user pauses in fullscreen.
                                videoImPop = new VideoImPop(activity);

                                videoImPop.setText(videoPopBean.getPopups().getContent());
                                VideoRecEntity.DataBean.ListBean data1 = data.get(position);
                                ImAction imAction = new ImAction(activity);
                                VideoImBean imBean = new VideoImBean();
                                imBean.itemId = data1.getItemId() + "";
                                imBean.imagePath = (data1.getPhotos() == null || data1.getPhotos().size() <= 0) ? "https://img.listings.example/v3/infos/no-picture-small.png" : data1.getPhotos().get(0);
                                imBean.price = data1.getPrice();
                                imBean.title = data1.getSubtitle();
                                imBean.type = "carInfo";
                                imBean.info = data1.getTitle();
                                imBean.targetUId = data1.getMemberId() + "";
                                imBean.targetName = "";
                                imAction.setVideoImBean(imBean);

                                // Same IM target as the overlays, but reported as the pause-popup
                                // event.
                                imAction.setListener(new ImAction.ImActionListener() {
                                    @Override
                                    public void imActionExecute(ImAction action) {
                                        VideoStatistic.getInstance().setIntelligence(data.get(position));
                                        VideoStatistic.getInstance().whisper("影片暫停IM(全屏)");
                                        ((VideoRecActivity) activity).setItemBean(data.get(position));

                                    }
                                });
                                videoImPop.setImAction(imAction);
                            }
                        }

                        @Override
                        public void onFailure(Call<AbsJson2<VideoPopBean>> call, Throwable t) {

                        }
                    });

        }
    }
}
