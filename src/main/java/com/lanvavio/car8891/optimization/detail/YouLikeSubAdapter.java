/*
 * Fills a two-column grid section of a vlayout DelegateAdapter from a list of YouLikeEntity items,
 * each shown through a data-binding layout. onCreateLayoutHelper computes a 15dp gap that
 * onBindViewHolder reuses for the outer margins, so the helper must be created before any row is
 * bound. Each bound row gets one badge chosen from its tag bits and a click wrapper around the
 * current ClickYouLike. It also gets a dock listener on its ExposedLayout that builds an
 * "item_exposure" event and logs it through GaCollector.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ItemYouLikeBinding;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.ga.ItemExposureProvider;
import com.lanvavio.car8891.optimization.buycar.ConditionParser;
import com.lanvavio.car8891.optimization.data.entity.CarEntity;
import com.lanvavio.car8891.optimization.data.entity.TextEntity;
import com.lanvavio.car8891.optimization.data.entity.YouLikeEntity;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.List;

public class YouLikeSubAdapter extends DelegateAdapter.Adapter<YouLikeSubAdapter.YouLikeViewHolder> {
    private List<YouLikeEntity> youLikeList;
    private LayoutInflater inflater;
    private ClickYouLike clickYouLike;
    private Context context;
    /**
     * Gap in pixels; it stays 0 until onCreateLayoutHelper runs, so rows bound earlier get no
     * outer margin.
     */
    private int gap;
    /**
     * Last parent passed to onCreateViewHolder; onBindViewHolder hands it to each ExposedLayout as
     * the container whose bounds decide visibility.
     */
    private ViewGroup parent;

    /**
     * The list reference is stored as given, not copied; getItemCount and binding read it
     * directly, so changes to it need the matching RecyclerView notify call.
     */
    public YouLikeSubAdapter(Context context, List<YouLikeEntity> youLikeList){
        this.inflater = LayoutInflater.from(context);
        this.youLikeList = youLikeList;
        this.context = context;
    }

    /**
     * May be null or set late; each bind captures the value current at that moment, so rows
     * already bound keep the old listener until rebound.
     */
    public void setClickYouLike(ClickYouLike clickYouLike) {
        this.clickYouLike = clickYouLike;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper helper = new GridLayoutHelper(2);
        // Converts 15dp using screen density and truncates; for example, density 3.0 gives 45px
        // and density 1.5 gives 22px.
        gap = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        // The same gap separates both columns and rows, and onBindViewHolder also uses it for the
        // outer edges.
        helper.setHGap(gap);
        helper.setVGap(gap);
        return helper;
    }

    @NonNull
    @Override
    public YouLikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        this.parent = parent;
        ItemYouLikeBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_you_like, parent, false);
        return new YouLikeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull YouLikeViewHolder holder, int position) {

        // The cast assumes the root's layout params are RecyclerView.LayoutParams, which holds for
        // views laid out inside a RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)holder.binding.getRoot().getLayoutParams();
        // Parity decides the side, so the gap lands on the grid's outer edges while the helper's
        // horizontal gap covers the middle. For example, position 0 gets a left margin and
        // position 1 gets a right margin.
        if((position % 2 == 0)){
            params.leftMargin = gap;
            params.rightMargin = 0;
        }else{
            params.leftMargin = 0;
            params.rightMargin = gap;
        }

        YouLikeEntity youLikeEntity = youLikeList.get(position);
        holder.binding.setYouLike(youLikeEntity);
        holder.binding.setClickYouLike(new YouLikeClick(youLikeEntity,clickYouLike));


        // The tag is a bitmask, and the chain below tests flags in a fixed priority order, so only
        // the first matching flag shows. For example, a tag with both the IS_AUDIT and IS_REPORT
        // bits gets the audit badge.
        int tag = youLikeEntity.getTag();
        TextEntity tagEntity = null;
        String content = null;
        // With no matching flag, these defaults survive: color and res stay -1, content stays
        // null, and the badge is hidden.
        int color = -1;
        int res = -1;
        boolean isShow = false;
        if((CarEntity.IS_TOPDEALER&tag)!=0) {
            color = Color.parseColor("#AC905B");
            content = "8891嚴選";
            res = R.drawable.ic_yanxiang;
            isShow = true;
        }else if((CarEntity.IS_AUDIT&tag)!=0){
            color = Color.parseColor("#F8AF02");
            content = "車身號驗證";
            res = R.drawable.ic_jiaoyanzhenp;
            isShow = true;
        }else if((CarEntity.IS_CHECK&tag)!=0){
            color = Color.parseColor("#FF9201");
            content = "查車在店";
            res = R.drawable.ic_chachezaidian;
            isShow = true;
        }else if((tag&CarEntity.IS_REPORT)!=0){
            color = Color.parseColor("#5682C6");
            content = "檢驗書";
            res = R.drawable.ic_report;
            isShow = true;
        }

        // A TextEntity is created on every bind, even when no flag matched, so the binding always
        // receives one and relies on isShow to hide it.
        tagEntity = new TextEntity(11,res,color,content,isShow);

        holder.binding.setTextEntity(tagEntity);

        ExposedLayout expose = holder.binding.expose;
        expose.setContainer(parent);
        // One Rect is shared by every visibility check for this row; setEmpty resets it so each
        // check starts from the view's own origin.
        Rect rtV = new Rect();
        // The item counts as visible while its top lies inside the container, leaving room for 60% of its height
        expose.setVisible((v, parent) -> {
            // For example, a container 1000px tall and an item 300px tall give 1000 - 180 = 820,
            // so the item counts once its top lies between 1 and 819.
            int top = (int)(parent.getHeight()- v.getHeight()*0.6);
            rtV.setEmpty();
            // Offsetting an empty rect turns it into v's top-left position in the container's
            // coordinates, which gives the top compared below.
            parent.offsetDescendantRectToMyCoords(v,rtV);
            return rtV.top > 0 && rtV.top < top;
        });
        expose.setDockListener(()->{
            // Values are turned into strings by concatenation, so a null field becomes the text
            // "null". Several fields are also set to "null" directly, and the filter comes from
            // parsing an empty condition.
            ItemExposureProvider itemExposureProvider = new ItemExposureProvider("item_exposure");
            itemExposureProvider.setOwner_id("" + youLikeEntity.getM_id());
            itemExposureProvider.setItem_id("" + youLikeEntity.getId());
            itemExposureProvider.setVideo_id("" + youLikeEntity.getVideo_id());
            itemExposureProvider.setTop_dealer_status("" + youLikeEntity.getIs_topdealer());
            itemExposureProvider.setAt_shop_status("" + youLikeEntity.getIs_check());
            itemExposureProvider.setCertification_status("" + youLikeEntity.getS_report());
            itemExposureProvider.setSale_code("null");
            itemExposureProvider.setBrand_id("" + youLikeEntity.getBrand_id());
            itemExposureProvider.setBrand("" + youLikeEntity.getBrand_en());
            itemExposureProvider.setElement("詳情頁-猜你喜歡");
            itemExposureProvider.setKind_id("" + youLikeEntity.getKind_id());
            itemExposureProvider.setKind("" + youLikeEntity.getKind_en());
            itemExposureProvider.setModel_id("" + youLikeEntity.getModel_id());
            itemExposureProvider.setModel("" + youLikeEntity.getModel_en());
            itemExposureProvider.setList_type("null");
            itemExposureProvider.setDisplay__sale_code("null");
            itemExposureProvider.setFilter("" + ConditionParser.INSTANCE.parse(""));
            itemExposureProvider.setFlow_id("" + youLikeEntity.getFlow_id());
            GaCollector.INSTANCE.logEvent(itemExposureProvider);
            return null;
        });

    }

    @Override
    public int getItemCount() {
        return youLikeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so all rows share one holder pool.
        return 2;
    }

    static class YouLikeViewHolder extends RecyclerView.ViewHolder{

        ItemYouLikeBinding binding;
        public YouLikeViewHolder(@NonNull ItemYouLikeBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
