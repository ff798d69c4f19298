/*
 * Adapts a list of video-feed entries into three row kinds and routes each one's taps to deep
 * links. getItemViewType picks the row kind from each entry, onCreateViewHolder inflates the
 * matching view, and onBindViewHolder fills it in. Video cards also wire a tap handler and
 * exposure tracking that log analytics events. The adapter shares a few things across rows: the
 * VideoRecyclerView taken from the first parent it sees, which gets each bound card's autoplay
 * flag, and one click timestamp used to drop repeated taps. setLifecycleOwner should be called
 * before binding, because attachment rows pass that owner on.
 */
package com.lanvavio.car8891.optimization.video;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.databinding.ItemVideoBinding;
import com.lanvavio.car8891.ga.ClickProvider;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.ga.ItemExposureProvider;
import com.lanvavio.car8891.optimization.buycar.ConditionParser;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.common.utils.TimeUtil;
import com.lanvavio.car8891.optimization.data.entity.PriceCut;
import com.lanvavio.car8891.optimization.data.entity.VideoAllBean;
import com.lanvavio.car8891.unit.GaTimeStat;

import java.util.List;
import java.util.Locale;

class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private      List<VideoAllBean.ListBean> data;
    /**
     * Taken from the first parent passed to onCreateViewHolder, so the adapter must be attached to
     * a VideoRecyclerView or that cast throws ClassCastException.
     */
    VideoRecyclerView                        videoRecyclerView;
    private      ViewGroup                   parent;
    /**
     * Time in milliseconds of the last accepted card tap, shared by every row, so a tap on any
     * card within 500 ms of the previous one is ignored.
     */
    private long time;
    private LifecycleOwner lifecycleOwner;

    public VideoAdapter(List<VideoAllBean.ListBean> data) {
        this.data = data;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept so onBindViewHolder can reach the recycler's grandparent as the exposure container.
        this.parent = parent;
        if (videoRecyclerView == null) videoRecyclerView = (VideoRecyclerView) parent;
        var inflater = LayoutInflater.from(parent.getContext());
        // Type 0 goes through data binding; types 1 and 2 are plain views in VH2. The root of the
        // type 2 layout must be a SelectVideo, because onBindViewHolder casts it.
        if (viewType == 0)
            return new VH(DataBindingUtil.<ItemVideoBinding>bind(inflater.inflate(2131558908,
                    parent, false)));
        else if (viewType == 1) {
            return new VH2(inflater.inflate(2131558911, parent, false));
        } else {
            return new VH2(inflater.inflate(2131558878, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            VH vh = (VH) holder;
            VideoAllBean.ListBean bean = data.get(position);
            vh.binding.video.setImage(bean.getPhoto());
            // Autoplay only when the entry has a video and its autoPlay value is exactly 1; a
            // missing video counts as not active.
            if (bean.getVideo() != null && bean.getVideo().getAutoPlay() == 1) {
                vh.binding.video.active = true;
            } else {
                vh.binding.video.active = false;
            }
            // The recycler's flag follows whichever card was bound last, so binding order decides
            // its value.
            if (videoRecyclerView != null)
                videoRecyclerView.active = vh.binding.video.active;
            if (bean.getVideo() != null)
                vh.binding.video.setVideo(Uri.parse(bean.getVideo().getUrl()));
            vh.binding.title.setText(bean.getTitle());
            vh.binding.intro.setText(bean.getShopName());
            vh.binding.price.setText(bean.getPrice());
            // The discount label is checked first and wins over the featured label; when neither
            // applies, the label is hidden.
            boolean flag = false;
            if (!TextUtils.isEmpty(bean.getActive())) {
                vh.binding.label.setBackgroundResource(2131230945);
                vh.binding.label.setText("優惠");
                vh.binding.label.setTextColor(Color.parseColor("#FFFFFF"));
                flag = true;
            }
            if (!flag && bean.getIsFeature() == 1) {
                vh.binding.label.setBackgroundResource(2131230946);
                vh.binding.label.setText("精選");
                vh.binding.label.setTextColor(Color.parseColor("#9A4D09"));
                flag = true;
            }
            vh.binding.label.setVisibility(flag ? View.VISIBLE : View.GONE);
            vh.binding.time.setVisibility(bean.getVideo() != null ? View.VISIBLE : View.GONE);
            vh.binding.scan.setVisibility(bean.getVideo() != null ? View.VISIBLE : View.GONE);
            if (bean.getVideo() != null)
                vh.binding.time.setText(TimeUtil.sec2String(bean.getVideo().getTime(), true));
            if (!TextUtils.isEmpty(bean.getActive())) {
                // Cost price is shown in units of 10,000 with one decimal, e.g. 1234000 becomes
                // 123.4. The strikethrough starts at index 3, so the three-character prefix stays
                // plain and the number and unit are struck.
                SpannableString spannableString = SpannableString.valueOf(String.format("原價 %.1f萬",
                        bean.getActiveData().getCostPrice() / 10000f));
                spannableString.setSpan(new StrikethroughSpan(), 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh.binding.discount.setText(spannableString);
                vh.binding.discount.setVisibility(View.VISIBLE);
                // The coupon value is the cost price minus the sale price, in units of 10,000,
                // e.g. 1234000 - 1184000 = 50000, shown as 5.0.
                vh.binding.coupon.setText(String.format(Locale.TAIWAN, "限時優惠%.1f萬",
                        (bean.getActiveData().getCostPrice() - bean.getActiveData().getPrice()) / 10000f));
                vh.binding.coupon.setVisibility(View.VISIBLE);
            } else {
                vh.binding.discount.setVisibility(View.GONE);
                vh.binding.coupon.setVisibility(View.GONE);
            }
            if (bean.getVideo() != null)
                vh.binding.scan.setText(bean.getVideo().getView() + "觀看");
            // Accepted taps send two analytics events (1-based row number and item id), open the
            // landing page through a deep link, then log the item_click event.
            vh.binding.getRoot().setOnClickListener(v -> {
                long time = System.currentTimeMillis();
                //有效點擊
                if (time - this.time <= 500) return;
                this.time = time;
                GaTimeStat.gaEvent("影片頻道", "點擊物件", "第" + (position + 1) + "筆");
                GaTimeStat.gaEvent("影片頻道", "點選具體物件", bean.getItemId() + "");
                Intent it = new Intent();
                it.setData(Uri.parse("tc://8891/video/landPage?item_id=" + bean.getItemId()));
                v.getContext().startActivity(it);
                exposeClick(bean);
            });

            // Exposure is measured against the recycler's grandparent, not the recycler itself.
            vh.binding.expose.setContainer((ViewGroup) parent.getParent().getParent());
            Rect r = new Rect();
            // A card counts as visible while its top, in container coordinates, is above -50 px
            // and below the container height minus 60% of the card height. For a 1000 px container
            // and a 300 px card, bottomMax is 820, so any top in (-50, 820) qualifies. setEmpty
            // resets the shared rect so the offset call yields just the card's top-left position.
            vh.binding.expose.setVisible((child, parent) -> {
                r.setEmpty();
                int bottomMax = (int) (parent.getHeight() - 0.6f * child.getHeight());
                parent.offsetDescendantRectToMyCoords(child, r);
                return (r.top > -50 && r.top < bottomMax);
            });
            // On exposure, sends an item_exposure event with the same fields that exposeClick
            // sends for taps.
            vh.binding.expose.setDockListener(() -> {
                ItemExposureProvider provider = new ItemExposureProvider("item_exposure");
                provider.setOwner_id(bean.getMemberId() + "");
                provider.setItem_id(bean.getItemId() + "");
                provider.setVideo_id(bean.getVideoId() + "");
                provider.setTop_dealer_status(bean.getIsTopdealer() + "");
                provider.setAt_shop_status(bean.getIsCheck() + "");
                provider.setCertification_status(bean.getIsReport() + "");
                provider.setSale_code("null");
                provider.setBrand_id(bean.getBrandId() + "");
                provider.setBrand(bean.getBrandEn() + "");
                provider.setElement("影片專頁-影片推薦");
                provider.setKind_id(bean.getKindId() + "");
                provider.setKind(bean.getKindEn() + "");
                provider.setModel_id(bean.getModelId() + "");
                provider.setModel(bean.getModelEn() + "");
                provider.setList_type("null");
                provider.setDisplay__sale_code("null");
                provider.setFilter(ConditionParser.INSTANCE.parse("") + "");
                provider.setFlow_id(bean.getFlow_id() + "");
                GaCollector.INSTANCE.logEvent(provider);
                return null;
            });
        } else if (getItemViewType(position) == 1) {
            var h = (VH2) holder;
            // The more row opens the buy-car tab in video mode and adds the activity key only when
            // a price cut exists with isActive equal to 1.
            h.itemView.setOnClickListener(v -> {
                GaTimeStat.gaEvent(" 影片頻道", "點擊更多", "");
                Intent it = new Intent();
                PriceCut cut = PandoraBox.getInstance().getPriceCut();
                it.setData(Uri.parse(cut != null && cut.getIsActive() == 1 ? "tc://8891/go/main?tab=buy_car&video=1&active=" + cut.getActivityKey() : "tc://8891/go/main?tab=buy_car&video=1"));
                h.itemView.getContext().startActivity(it);
            });
        } else {
            // Attachment rows hand their data and the stored lifecycle owner to the SelectVideo
            // root; the owner is null if setLifecycleOwner was never called.
            SelectVideo selectVideo = (SelectVideo) ((VH2) holder).itemView;
            selectVideo.setData(data.get(position).getAttachment());
            selectVideo.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Item id is checked first, so an entry that has both an item id and an attachment becomes
        // a video card. Entries with neither become the more row.
        return data.get(position).getItemId() != null ? 0 : data.get(position).getAttachment() != null ? 2 : 1;
    }

    static class VH extends RecyclerView.ViewHolder {
        ItemVideoBinding binding;

        public VH(ItemVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class VH2 extends RecyclerView.ViewHolder {

        public VH2(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Builds the item_click event from the entry. String concatenation turns null fields into the
     * text "null", matching the literal "null" used for the fields that have no value.
     */
    private void exposeClick(VideoAllBean.ListBean bean) {
        ClickProvider provider = new ClickProvider("item_click");
        provider.setOwner_id(bean.getMemberId() + "");
        provider.setItem_id(bean.getItemId() + "");
        provider.setVideo_id(bean.getVideoId() + "");
        provider.setTop_dealer_status(bean.getIsTopdealer() + "");
        provider.setAt_shop_status(bean.getIsCheck() + "");
        provider.setCertification_status(bean.getIsReport() + "");
        provider.setSale_code("null");
        provider.setBrand_id(bean.getBrandId() + "");
        provider.setBrand(bean.getBrandEn() + "");
        provider.setElement("影片專頁-影片推薦");
        provider.setKind_id(bean.getKindId() + "");
        provider.setKind(bean.getKindEn() + "");
        provider.setModel_id(bean.getModelId() + "");
        provider.setModel(bean.getModelEn() + "");
        provider.setList_type("null");
        provider.setDisplay__sale_code("null");
        provider.setFilter(ConditionParser.INSTANCE.parse("") + "");
        provider.setFlow_id(bean.getFlow_id() + "");
        GaCollector.INSTANCE.logEvent(provider);
    }
}
