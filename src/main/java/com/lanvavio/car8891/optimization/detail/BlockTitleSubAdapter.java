/*
 * Shows a single header row for a detail block, with a title, a subtitle, an optional underlined
 * link that opens the equipment screen, and analytics for the header's first exposure. setKindIds
 * and setProvider are read only in onBindViewHolder, so they must be called before binding. A
 * shared-preference flag "syd" shows a dot on the link until the link is tapped once. Exposure is
 * recorded in ExposedRecord under the provider's record and value, so the event is logged once per
 * key, and later binds find it and skip tracking.
 */
package com.lanvavio.car8891.optimization.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.databinding.ItemBlockTitleBinding;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.compare.StandardActivity;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.netease.nim.uikit.R;

public class BlockTitleSubAdapter extends DelegateAdapter.Adapter<BlockTitleSubAdapter.BlockTitleViewHolder> {

    /**
     * Must be an Activity when the link is tapped, because the click handler casts it.
     */
    Context context;
    private LayoutInflater inflater;
    private String title, subTitle,kindId,newKindId;

     /**
      * Both values are read at bind time, so call this before the header is bound. A null or "0"
      * newKindId hides the link row.
      */
     public void setKindIds(String kindId,String newKindId){
         this.kindId=kindId;
         this.newKindId=newKindId;
     }

    public BlockTitleSubAdapter(Context context, String title, String subTitle) {
        this.inflater = LayoutInflater.from(context);
        this.title = title;
        this.subTitle = subTitle;
        this.context = context;
    }

    private ModuleProviderDelegate provider;

    public void setProvider(ModuleProviderDelegate provider) {
        this.provider = provider;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    static class BlockTitleViewHolder extends RecyclerView.ViewHolder {

        ItemBlockTitleBinding binding;

        public BlockTitleViewHolder(ItemBlockTitleBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

    /**
     * Remembers the parent from the last onCreateViewHolder, and it is used as the container for
     * the exposure check.
     */
    private ViewGroup parent;

    @Override
    public BlockTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        ItemBlockTitleBinding binding = DataBindingUtil.inflate(
                inflater, 2131558777, parent, false);
        return new BlockTitleViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BlockTitleViewHolder holder, int position) {
        // The divider is hidden only for an empty title. Because equals is called on title, title
        // must not be null.
        View view = holder.itemView.findViewById(R.id.line);
        if (title.equals("")) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        holder.binding.setBlockTitle(title);
        holder.binding.setBlockSubTitle(subTitle);
        if(newKindId==null||"0".equals(newKindId)){
            holder.binding.ll.setVisibility(View.GONE);
        }
        else{
            // The dot stays visible while the flag is still 0, meaning the link has not been
            // tapped yet.
            if(0==MySharedPrence.getInt(context,"syd",0)) {
                holder.binding.dot.setVisibility(View.VISIBLE);
            }else{
                holder.binding.dot.setVisibility(View.GONE);
            }
            holder.binding.ll.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString("查看汽車配備");
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.binding.t.setText(spannableString);
            holder.binding.t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the flag before notifyDataSetChanged, so the rebind that follows hides
                    // the dot.
                    MySharedPrence.putInt(context,"syd",1);
                    notifyDataSetChanged();
                    // The cast throws ClassCastException if the adapter was built with a context
                    // that is not an Activity.
                    StandardActivity.startStandardActivity((Activity) context,
                            18,kindId,newKindId,false);
                    GaTimeStat.gaEvent("引流", "配备","查看汽车配备");
                }
            });
        }
        if (provider != null) {
            // The key has not been logged yet, so exposure tracking is armed for this bind.
            if (!ExposedRecord.getInstance().contain(provider.getRecord(), provider.getValue())) {
                holder.binding.expose.setExposed(false);
                holder.binding.expose.setContainer(parent);
                Rect rect = new Rect();
                // Visible means the header's top, offset into the container's coordinates, lies
                // below the container's top and more than 150 px above its bottom. Example: with a
                // height of 1000 the limit is 850, so a top of 400 counts and a top of 900 does
                // not.
                holder.binding.expose.setVisible((layout, group) -> {
                    // The offset call adds to the rect, so it is reset each time to keep offsets
                    // from piling up over repeated checks.
                    rect.setEmpty();
                    int bottom1 = (group.getHeight() - 150);
                    group.offsetDescendantRectToMyCoords(layout, rect);
                    return rect.top > 0 && rect.top < bottom1;
                });
                holder.binding.expose.setDockListener(() -> {
                    GaCollector.INSTANCE.logEvent(provider);
                    // Recording after logging makes later binds take the already-exposed branch.
                    ExposedRecord.getInstance().put(provider.getRecord(), provider.getValue());
                    return null;
                });
            } else {
                // Already logged, so the view is marked exposed and the listener is cleared to
                // prevent a second event.
                holder.binding.expose.setExposed(true);
                holder.binding.expose.setDockListener(null);
            }
        } else {
            holder.binding.expose.setDockListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one header row.
        return 1;
    }
}
