/*
 * Supplies the pages of a detail-screen ViewPager, one per DetailCoverEntity, choosing from the
 * entry's type whether a page shows a still thumbnail, a thumbnail with a play badge, or an inline
 * video player. Each inflated page binding is kept in a list until its page is destroyed, so its
 * player can be released then or in onDestroy. The video controls share the volume and isFirst
 * flags: the first tap on play does a full start with the mute setting applied, and later taps
 * only resume. The host screen is expected to forward its pause, resume and destroy events to the
 * matching methods here.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ItemDetailImageBinding;
import com.lanvavio.car8891.optimization.data.entity.DetailCoverEntity;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.dueeeke.videoplayer.player.VideoView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<DetailCoverEntity> data;
    private boolean isPlay;
    private String shopId;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private ClickBanner clickBanner;
    private boolean sale;
    private boolean volume = true;
    /**
     * Set by the host through setFirst and cleared on the first play tap, so only that tap does a
     * full start and fires the play event.
     */
    private boolean isFirst = false;
    private boolean hasVideo;
    private int duration = 0;
    private int selIndex = 0;
    private boolean isStart = false;
    /**
     * This holds only the page instantiated last. setVolume, onResume and onPause act on that
     * page, which need not be the one on screen.
     */
    ItemDetailImageBinding binding;
    /**
     * Bindings of every page currently held by the pager, so onDestroy can release each player and
     * not just the last one.
     */
    private final List<ItemDetailImageBinding> bindings = new ArrayList<>();

    public ImagesAdapter(Context context, List<DetailCoverEntity> data, boolean isPlay, String shopId) {
        this.context = context;
        this.data = data;
        this.isPlay = isPlay;
        this.shopId = shopId;
        inflater = LayoutInflater.from(context);
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {
        this.onBufferingUpdateListener = onBufferingUpdateListener;
    }

    public void setSale(boolean sale) {
        this.sale = sale;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setClickBanner(ClickBanner clickBanner) {
        this.clickBanner = clickBanner;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem hands back the root view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final ItemDetailImageBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_detail_image, container, false);
        this.binding = binding;
        // Added here and removed in destroyItem, so the list follows the pager's live pages.
        bindings.add(binding);
        // Any type other than 1, 2 or 3 leaves the page as inflated, with only its root added to
        // the container.
        switch (data.get(position).getType()) {
            case 2:
                binding.setImageUrl(data.get(position).getThumb());
                binding.setClickBanner(clickBanner);
                binding.movie.setVisibility(View.GONE);
                binding.play.setVisibility(View.GONE);
                binding.thumb.setVisibility(View.VISIBLE);
                break;
            // Same as type 2 but with the play badge shown and an optional tag label; no click
            // handler is attached to the badge here.
            case 1:
                binding.setImageUrl(data.get(position).getThumb());
                binding.setClickBanner(clickBanner);
                binding.movie.setVisibility(View.GONE);
                binding.play.setVisibility(View.VISIBLE);
                binding.thumb.setVisibility(View.VISIBLE);
                String text = data.get(position).getVideoTag();
                if (!TextUtils.isEmpty(text)) {
                    binding.text.setText(text);
                    binding.text.setVisibility(View.VISIBLE);
                } else {
                    binding.text.setVisibility(View.GONE);
                }
                break;
            case 3:
                binding.thumb.setVisibility(View.VISIBLE);
                // With an empty video URL only the thumbnail is shown and no player, listeners or
                // label are set up.
                if (!TextUtils.isEmpty(data.get(position).getVideoUrl())) {
                    String textV = data.get(position).getVideoTag();
                    if (!TextUtils.isEmpty(textV)) {
                        binding.text.setText(textV);
                        binding.text.setVisibility(View.VISIBLE);
                    } else {
                        binding.text.setVisibility(View.GONE);
                    }
                    binding.movie.setUrl(data.get(position).getVideoUrl());
                    binding.movie.setVisibility(View.VISIBLE);
                    binding.play.setVisibility(View.VISIBLE);
                    // The player is fixed at 253 dp tall, converted to pixels for the current
                    // screen, and fills the width.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(253.0F));
                    binding.movie.setLayoutParams(params);
                    binding.play.setOnClickListener(v -> {
                        // The badge's activated state is the play/pause toggle: it flips on each
                        // tap and the new value picks the branch below.
                        binding.play.setActivated(!binding.play.isActivated());
                        if (binding.play.isActivated()) {
                            // The first start applies the mute setting, reports the start to the
                            // listener and logs the play event; later taps only resume from where
                            // pause stopped.
                            if (isFirst) {
                                isFirst = false;
                                onBufferingUpdateListener.setFirst(false);
                                GaTimeStat.gaEvent("APP详情优惠影片播放", shopId, "");
                                if (volume != binding.movie.isMute()) binding.movie.setMute(volume);
                                binding.movie.start();
                            } else {
                                binding.movie.resume();
                            }
                            // The badge is hidden while playing and comes back through the touch
                            // listener below; pausing leaves it visible.
                            binding.play.setVisibility(View.GONE);
                        } else {
                            binding.movie.pause();
                        }
                    });
                    binding.movie.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
                        @Override
                        public void onPlayerStateChanged(int playerState) {

                        }

                        @Override
                        public void onPlayStateChanged(int playState) {
                            switch (playState) {
                                case 3:
                                    // Once the player reports state 3 the video covers the page,
                                    // so the thumbnail is hidden; state 0 brings it back.
                                    binding.thumb.setVisibility(View.GONE);
                                    break;
                                case 5:
                                    // playback finished: start over
                                    binding.play.setActivated(true);
                                    // The badge is marked active so the next tap pauses the
                                    // restarted clip instead of resuming it.
                                    binding.movie.start();
                                    GaTimeStat.gaEvent("APP详情优惠影片播放", shopId, "");
                                    break;
                                case 0:
                                    binding.thumb.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    });

                    binding.movie.setOnTouchListener((v, event) -> {
                        // Only the finger-up event toggles the badge, so one tap shows it and the
                        // next hides it.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (!binding.play.isShown()) {
                                binding.play.setVisibility(View.VISIBLE);
                            } else {
                                binding.play.setVisibility(View.GONE);
                            }
                        }
                        // Returning true consumes every touch on the player, so the player's own
                        // touch handling never sees it.
                        return true;
                    });
                }
                break;
        }
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The binding is found from the page's root view; pages of types 1 and 2 still have a
        // player that was never started, and it is released too.
        ItemDetailImageBinding removed = DataBindingUtil.getBinding((View) object);
        if (removed != null) {
            if (removed.movie != null) removed.movie.release();
            bindings.remove(removed);
        }
        container.removeView((View) object);
    }

    public void setVolume(boolean isv) {
        // Only the last instantiated page is affected, and setMute is skipped when the state
        // already matches.
        if (isv != binding.movie.isMute()) binding.movie.setMute(isv);
    }

    /**
     * Meant for when the host screen is destroyed, after which the adapter keeps no page bindings.
     */
    public void onDestroy() {
        // The players of all pages still in the pager are released.
        for (ItemDetailImageBinding b : bindings) {
            if (b.movie != null) b.movie.release();
        }
        bindings.clear();
    }

    public void onResume() {
        // Starts the last instantiated page's player on resume, marking the badge active so the
        // next tap pauses it.
        if (binding != null && binding.movie != null) {
            binding.play.setActivated(true);
            binding.movie.start();
            isStart = true;

            // The badge is hidden after 200 ms rather than at once, so it stays on screen briefly
            // as playback begins.
            binding.play.postDelayed(() -> {
                binding.play.setVisibility(View.GONE);
            }, 200);
        }
    }

    public void onPause() {
        // Pauses that same page and shows the badge as inactive, so the next tap goes to the
        // resume branch unless it is the first play.
        if (binding != null && binding.movie != null) {
            binding.play.setActivated(false);
            binding.movie.pause();
            binding.play.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implemented by the host to learn when the first play tap has happened, through
     * setFirst(false).
     */
    public interface OnBufferingUpdateListener {
        void setFirst(boolean isF);
    }
}
