/*
 * Supplies one item to a vlayout DelegateAdapter: a banner whose UltraViewPager pages through
 * cover entries via ImagesAdapter. It adds a page index, an optional video view count, video tag
 * labels and a rotating UserFlipper text overlay. The first bind installs the pager adapter and
 * page listener; later binds only push first, volume and play state into the installed
 * ImagesAdapter. The last bound holder is kept so setTexts and the lifecycle forwards can reach
 * the pager. Page selections log picture exposure events to GaCollector, once per picture via
 * ExposedRecord.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.ga.PicExposureProvider;
import com.lanvavio.car8891.optimization.data.entity.DetailCoverEntity;
import com.lanvavio.car8891.optimization.data.entity.VideoTag;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

public class BannerSubAdapter extends DelegateAdapter.Adapter<BannerSubAdapter.BannerViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private List<DetailCoverEntity> data;
    private List<VideoTag> videoTags;
    private LayoutInflater inflater;
    /**
     * Last holder passed to onBindViewHolder; null until the first bind, which is why each
     * lifecycle forward checks it first.
     */
    private BannerViewHolder holder;
    private int imgCount = 0;
    private int videoDrawable;
    private BeanForGa beanForGa;
    private String code;
    private boolean isSale;
    private String shopId;
    private ImagesAdapter adapter;
    private List<String> texts;
    private PositionListener positionListener;
    private UserFlipper userFlipper;
    private String videoNum;
    private boolean hasVideo;
    private boolean volume = false;
    private ClickBanner clickBanner;
    private IEavesdrop eavesdrop;
    /**
     * Updated by ImagesAdapter through its OnBufferingUpdateListener callback, so the flag
     * survives rebinds that reuse the pager.
     */
    private boolean isFirst = true;

    public BannerSubAdapter(Context context, LayoutHelper layoutHelper, List<DetailCoverEntity> data, int imgCount, String code, String shopId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutHelper = layoutHelper;
        this.data = data;
        this.code = code;
        this.imgCount = imgCount;
        this.shopId = shopId;
    }

    public void setBeanForGa(BeanForGa beanForGa) {
        this.beanForGa = beanForGa;
    }

    public void setVideoTags(List<VideoTag> videoTags) {
        this.videoTags = videoTags;
    }

    public void setVideoDrawable(int videoDrawable) {
        this.videoDrawable = videoDrawable;
    }

    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setSale(boolean sale) {
        isSale = sale;
    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public void setClickBanner(ClickBanner clickBanner) {
        this.clickBanner = clickBanner;
    }

    public void setEavesdrop(IEavesdrop eavesdrop) {
        this.eavesdrop = eavesdrop;
    }

    /**
     * Before the first bind the pager has no adapter, so only the field is stored and the first
     * bind applies the texts; after that the flipper is updated here directly.
     * notifyDataSetChanged triggers a rebind either way.
     */
    public void setTexts(List<String> texts) {
        this.texts = texts;
        if (holder != null && holder.viewPager.getAdapter() != null && userFlipper != null) {
            if (texts == null || texts.size() == 0) {
                userFlipper.setVisibility(View.GONE);
            } else {
                userFlipper.addTexts(texts);
                userFlipper.setVisibility(View.VISIBLE);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.type_uvp, parent, false);
        // The flipper is rebuilt from each newly inflated view, so it belongs to the most recently
        // created holder.
        userFlipper = new UserFlipper((FrameLayout) view.findViewById(R.id.user_log));
        // Converts 52dp to pixels for the current screen, e.g. 156 px at a density of 3.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, parent.getResources().getDisplayMetrics());
        userFlipper.setMargin(20, pad, 0, 0);
        return new BannerViewHolder(view);
    }

    /**
     * Releases ImagesAdapter resources only for sale listings, matching the onResume and onPause
     * forwards.
     */
    public void onDestroy() {
        if (holder != null && isSale) {
            if (holder.viewPager.getAdapter() != null)
                ((ImagesAdapter) holder.viewPager.getAdapter()).onDestroy();
        }
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        // The count is shown only when there is a video flag and also a nonzero drawable resource.
        if (hasVideo && videoDrawable != 0) {
            holder.watch.setCompoundDrawablesWithIntrinsicBounds(videoDrawable, 0, 0, 0);
            String num = videoNum;
            try {
                // Numeric counts above 999 are capped, e.g. "1500" shows 999+ and "042" shows 42;
                // text that does not parse is shown unchanged.
                int i = Integer.parseInt(num);
                if (i > 999) {
                    num = "999+";
                } else {
                    num = i + "";
                }
            } catch (Exception ignored) {
            }
            holder.watch.setText(num);
            holder.watch.setVisibility(View.VISIBLE);
        } else {
            holder.watch.setVisibility(View.GONE);
        }
        holder.volume.setActivated(volume);
        this.holder = holder;
        // Play is requested only for sale listings whose pager rests on the last page, e.g.
        // current item 4 of 5 entries. This adapter is built on every bind but installed only when
        // the pager has none yet.
        adapter = new ImagesAdapter(context, data, isSale && holder.viewPager.getCurrentItem() == data.size() - 1, shopId);
        adapter.setHasVideo(hasVideo);
        adapter.setSale(isSale);
        adapter.setClickBanner(clickBanner);
        if (holder.viewPager.getAdapter() == null) {
            adapter.setFirst(isFirst);
            adapter.setOnBufferingUpdateListener(new ImagesAdapter.OnBufferingUpdateListener() {
                @Override
                public void setFirst(boolean first) {
                    isFirst = first;
                }
            });
            // Keeps every page alive, so pages, including a video page, are not recreated while
            // swiping.
            holder.viewPager.setOffscreenPageLimit(data.size());
            holder.viewPager.setAdapter(adapter);
            holder.code.setText(code);
            // The first page is logged here because the page listener is added only after that
            // page is already shown. With a video, the first page is the video and is not logged.
            // position is 0 here, since the item count is 1.
            if (holder.viewPager.getCurrentItem() == 0 && !hasVideo) {
                if (beanForGa != null) {
                    PicExposureProvider logEvent = new PicExposureProvider("item_picture_exposured");
                    logEvent.setFlow_id(beanForGa.getFlow_id() + "");
                    logEvent.setItem_id(beanForGa.getItem_id() + "");
                    logEvent.setItem_picture_id(data.get(position).getThumb()+"");
                    logEvent.setSeller__m_id(beanForGa.getSeller__m_id() + "");
                    logEvent.setItem_picture_order("1");
                    boolean contain = ExposedRecord.getInstance().contain(beanForGa.getImgRecord(), data.get(position).getThumb());
                    if (!contain) {
                        ExposedRecord.getInstance().put(beanForGa.getImgRecord(), data.get(position).getThumb());
                        GaCollector.INSTANCE.logEvent(logEvent);
                    }
                }
            }
            holder.viewPager.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                // Per listener, so eavesdrop fires only on the first page selection after the
                // pager adapter is installed.
                private boolean eavesdropped;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (eavesdrop != null && !eavesdropped) {
                        eavesdrop.eavesdrop();
                        eavesdropped = true;
                    }
                    if (positionListener != null) {
                        positionListener.onPosition(position);
                    }
                    // Shows a 1-based index, e.g. current item 2 of 8 gives 3/8.
                    holder.index.setText(holder.viewPager.getCurrentItem() + 1 + "/" + data.size());

                    // Tags belong to the video, which is page 0 when hasVideo is set.
                    if (hasVideo && position == 0 && videoTags != null && videoTags.size() > 0) {
                        holder.videoTagsLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.videoTagsLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (beanForGa != null) {
                            PicExposureProvider logEvent = new PicExposureProvider("item_picture_exposured");
                            logEvent.setFlow_id(beanForGa.getFlow_id() + "");
                            logEvent.setItem_id(beanForGa.getItem_id() + "");
                            logEvent.setItem_picture_id(data.get(position).getThumb()+"");
                            logEvent.setSeller__m_id(beanForGa.getSeller__m_id() + "");
                            // With a video at page 0, picture order equals the page index, so
                            // pictures still count from 1, and page 0 itself is not logged.
                            // Without a video, order is position + 1.
                            if (hasVideo && position != 0) {
                                logEvent.setItem_picture_order(position + "");
                                // ExposedRecord keys exposures by the bean's image record and the
                                // thumbnail, so each picture is logged once per record even across
                                // rebinds.
                                boolean contain = ExposedRecord.getInstance().contain(beanForGa.getImgRecord(), data.get(position).getThumb());
                                if (!contain) {
                                    ExposedRecord.getInstance().put(beanForGa.getImgRecord(), data.get(position).getThumb());
                                    GaCollector.INSTANCE.logEvent(logEvent);
                                }
                            } else if (!hasVideo) {
                                logEvent.setItem_picture_order((position + 1) + "");
                                boolean contain = ExposedRecord.getInstance().contain(beanForGa.getImgRecord(), data.get(position).getThumb());
                                if (!contain) {
                                    ExposedRecord.getInstance().put(beanForGa.getImgRecord(), data.get(position).getThumb());
                                    GaCollector.INSTANCE.logEvent(logEvent);
                                }
                            }

                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            holder.index.setText(holder.viewPager.getCurrentItem() + 1 + "/" + data.size());
            if (texts == null || texts.size() == 0) {
                userFlipper.setVisibility(View.GONE);
            } else {
                userFlipper.addTexts(texts);
                userFlipper.setVisibility(View.VISIBLE);
            }
            // Starts the flipper only once, even when texts are applied again later.
            if (!userFlipper.isStarted())
                userFlipper.start();
        } else if (holder.viewPager.getAdapter() != null) {
            ((ImagesAdapter) holder.viewPager.getAdapter()).setFirst(isFirst);
            ((ImagesAdapter) holder.viewPager.getAdapter()).setVolume(volume);
            ((ImagesAdapter) holder.viewPager.getAdapter()).setPlay(isSale && holder.viewPager.getCurrentItem() == data.size() - 1);
        }

        // Runs on every bind, after either pager branch.
        setVideoTags(holder.videoTagsLayout, videoTags);
    }

    /**
     * Fills the children tagged video_tag0, video_tag1 and so on with tag keys, then hides
     * children from the tag count up to index 2. With one tag, children 1 and 2 are hidden. The
     * layout must hold at least three children, since getChildAt is dereferenced for indexes below
     * 3.
     */
    private void setVideoTags(LinearLayout videoTagsLayout, List<VideoTag> videoTags) {
        if (videoTags == null || videoTags.size() == 0) {
            videoTagsLayout.setVisibility(View.GONE);
        } else {
            videoTagsLayout.setVisibility(View.VISIBLE);
            int index = 0;
            for (int i = 0; i < videoTags.size(); i++, index++) {
                TextView textView = (TextView) videoTagsLayout.findViewWithTag("video_tag" + i);
                if (textView != null) textView.setText(videoTags.get(i).getKey());
            }
            for (; index < 3; index++) {
                videoTagsLayout.getChildAt(index).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forwards resume only for a sale listing whose pager is on its last page, the same condition
     * that requests play.
     */
    public void onResume() {
        if (holder != null && holder.viewPager != null && holder.viewPager.getAdapter() != null && isSale && holder.viewPager.getCurrentItem() == data.size() - 1)
            ((ImagesAdapter) holder.viewPager.getAdapter()).onResume();
    }

    public void onPause() {
        if (holder != null && holder.viewPager != null && holder.viewPager.getAdapter() != null && isSale && holder.viewPager.getCurrentItem() == data.size() - 1)
            ((ImagesAdapter) holder.viewPager.getAdapter()).onPause();
    }

    @Override
    public int getItemCount() {
        // The whole banner is a single RecyclerView item.
        return 1;
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        UltraViewPager viewPager;
        TextView code;
        TextView index;
        View video;
        View image;
        View movie;
        AppCompatImageView volume;
        TextView watch;
        LinearLayout videoTagsLayout;

        BannerViewHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.ultra_view_pager);
            code = itemView.findViewById(R.id.code);
            index = itemView.findViewById(R.id.index);
            video = itemView.findViewById(androidx.camera.view.R.id.video);
            image = itemView.findViewById(com.facebook.R.id.image);
            movie = itemView.findViewById(R.id.movie);
            volume = itemView.findViewById(R.id.iv_volume);
            watch = itemView.findViewById(R.id.watch);
            videoTagsLayout = itemView.findViewById(R.id.video_tags_layout);
        }
    }

    /**
     * Receives the newly selected page index from onPageSelected.
     */
    interface PositionListener {
        void onPosition(int position);
    }
}
