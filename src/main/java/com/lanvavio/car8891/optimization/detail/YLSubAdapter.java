/*
 * Builds one row of related articles: a count heading that opens the full article list, a strip of
 * equal-width article cards that each open an article page, and an exposure tracker.
 * setKindIdAndTitle must be called before the heading is tapped, since the click passes those
 * values on. setProvider decides whether exposure is tracked at all. The tracker uses the
 * ViewGroup captured in onCreateViewHolder as its container. When the row sits in the upper part
 * of that container, the provider's event is logged and recorded in ExposedRecord, so later binds
 * skip it.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.Articles;
import com.lanvavio.car8891.optimization.data.entity.List;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.article.ArticleActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

class YLSubAdapter extends DelegateAdapter.Adapter<YLSubAdapter.VH> {
    @Nullable
    private ModuleProviderDelegate provider;
    private Articles articles;
    private LayoutInflater inflater;
    /**
     * Holds the ViewGroup passed to the latest onCreateViewHolder call; it is used as the exposure
     * container.
     */
    private ViewGroup parent;
    String title;
    String kindId;
    private Context context;

    public YLSubAdapter(Context context, Articles articles) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.articles = articles;
    }

    public void setKindIdAndTitle(String kindId, String title) {
        this.kindId = kindId;
        this.title = title;
    }

    public void setProvider(@Nullable ModuleProviderDelegate provider) {
        this.provider = provider;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View view = inflater.inflate(R.layout.item_car_yl_2, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Content is built once per holder. If cards are already present the whole bind returns,
        // exposure setup included, so changes to articles after the first bind do not show on that
        // holder.
        if (holder.ll.getChildCount() != 0) {
            return;
        }
        holder.num.setText(Html.fromHtml(context.getString(R.string.detail_yl_num, articles.getTotal() + "")));
        holder.num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaTimeStat.gaEvent("物件詳情", "購車資訊", "購車資訊入口");
                Intent intent = new Intent(context, ArticleActivity.class);
                intent.putExtra("kindId", kindId);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
        });
        if (articles.getList() != null) {
            holder.ll.removeAllViews();
            // List here is the article entity from data.entity, not java.util.List.
            for (List pair : articles.getList()) {
                View view = inflater.inflate(R.layout.item_discovery_card_1, holder.ll, false);
                // Zero width with weight 1 splits the strip evenly, so three cards get a third
                // each.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.weight = 1.0f;
                view.setLayoutParams(lp);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cards without an id show only their title, with no image, and ignore
                        // taps.
                        if (pair.getId() == null) return;
                        GaTimeStat.gaEvent("物件詳情", "購車資訊", "購車資訊文章");
                        String url = "https://c.usedcars.example/app/article/detail?source=usedcarApp&t=" + pair.getmType() + "&id=" +
                                pair.getId() + "&ver=new";
                        GoodsTopActivity.startActivity(context, url, false, true);
                    }
                });
                ImageView imageView = view.findViewById(R.id.image);
                if (pair.getId() != null)
                    ImageLoaderUtil.displayImage(pair.getThumb(), imageView);
                ((TextView) view.findViewById(R.id.text)).setText(pair.getTitle());
                holder.ll.addView(view);
            }
        }
        if (provider != null) {
            // ExposedRecord is a shared singleton keyed by the provider's record and value, so an
            // exposure already stored for that pair is not set up again on this or any other
            // holder.
            if (!ExposedRecord.getInstance().contain(provider.getRecord(), provider.getValue())) {
                holder.expose.setExposed(false);
                holder.expose.setContainer(parent);
                holder.expose.setVisible((parentNode, parent) -> {
                    int top = parentNode.getTop();
                    // Example: in a container 1000 px tall, the row counts as visible when its top
                    // is above 0 and below 700 px.
                    return top > 0 && top < parent.getHeight() * 0.7;
                });
                holder.expose.setDockListener(() -> {
                    GaCollector.INSTANCE.logEvent(provider);
                    ExposedRecord.getInstance().put(provider.getRecord(), provider.getValue());
                    return null;
                });
            } else {
                // Already exposed: the tracker is switched off by clearing its container and its
                // listener.
                holder.expose.setExposed(true);
                holder.expose.setContainer(null);
                holder.expose.setDockListener(null);
            }
        } else {
            // With no provider nothing is tracked, so any tracker state left from an earlier bind
            // is cleared.
            holder.expose.setContainer(null);
            holder.expose.setDockListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    static class VH extends RecyclerView.ViewHolder {
        TextView num;
        LinearLayout ll;
        ExposedLayout expose;

        public VH(View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.num);
            ll = itemView.findViewById(R.id.cell);
            expose = itemView.findViewById(R.id.expose);
        }
    }
}
