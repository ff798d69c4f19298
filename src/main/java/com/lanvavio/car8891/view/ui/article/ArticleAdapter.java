/*
 * Binds article entries to one of three row layouts, chosen for each item by getItemViewType, and
 * opens the article's detail page when a row is tapped. The list is the activity's own instance,
 * so items the activity appends show up after it calls notifyDataSetChanged. Each bind looks up
 * its views with findViewById instead of caching them in the holder.
 */
package com.lanvavio.car8891.view.ui.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;

import java.util.List;

class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ArticlesEntity.DataBean.ArticlesBean> data;
    LayoutInflater inflater;
    Context context;

    /**
     * Keeps a reference to the caller's list rather than a copy.
     */
    public ArticleAdapter(List<ArticlesEntity.DataBean.ArticlesBean> data, Context context) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view;
        if (viewType == 1) {
            view = inflater.inflate(R.layout.recycler_article_text_item, parent, false);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.recycler_article_iamge_item, parent, false);
        } else {
            view = inflater.inflate(R.layout.recycler_article_three_image_item, parent, false);
        }
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract; it
        // holds only the row view.
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
        };
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputed from the same item, so it matches the layout the holder was inflated with.
        int type = getItemViewType(position);
        final ArticlesEntity.DataBean.ArticlesBean ab = data.get(position);
        if (type == 1) {
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(ab.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.text_author)).setText(ab.getAuthor());
            ((TextView) holder.itemView.findViewById(R.id.text_time)).setText(ab.getVisits() + "瀏覽");
            ((TextView) holder.itemView.findViewById(R.id.text_like)).setText(ab.getLikes());
            ImageView image = holder.itemView.findViewById(R.id.text_iamge);
            ImageLoaderUtil.displayImage(ab.getThumb(), image);
        } else if (type == 2) {
            ((TextView) holder.itemView.findViewById(R.id.article_title)).setText(ab.getTitle());
            ImageView image = holder.itemView.findViewById(R.id.article_image);
            ImageLoaderUtil.displayImage(ab.getThumb(), image);
            ((TextView) holder.itemView.findViewById(R.id.article_author)).setText(ab.getAuthor());
            ((TextView) holder.itemView.findViewById(R.id.article_time)).setText(ab.getVisits() + "瀏覽");
            ((TextView) holder.itemView.findViewById(R.id.article_like)).setText(ab.getLikes());
        } else {
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(ab.getTitle());
            ImageView image = holder.itemView.findViewById(R.id.image_1);
            // Reads indices 0 to 2, so the thumb list must hold at least three entries.
            // getItemViewType picks this branch only for lists of three or more.
            ImageLoaderUtil.displayImage(ab.getThumbList().get(0), image);
            image = holder.itemView.findViewById(R.id.image_2);
            ImageLoaderUtil.displayImage(ab.getThumbList().get(1), image);
            image = holder.itemView.findViewById(R.id.image_3);
            ImageLoaderUtil.displayImage(ab.getThumbList().get(2), image);
            ((TextView) holder.itemView.findViewById(R.id.text_author)).setText(ab.getAuthor());
            ((TextView) holder.itemView.findViewById(R.id.text_time)).setText(ab.getVisits() + "瀏覽");
            ((TextView) holder.itemView.findViewById(R.id.text_like)).setText(ab.getLikes());
        }
        // A new listener is set on each bind and captures this row's item, so a recycled row
        // replaces the listener from its previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaTimeStat.gaEvent("引流", "资讯", "列表文章");
                // The item's type and id are put into the query; an item of type "2" with id "5"
                // gives t=2&id=5 followed by ver=new.
                String articleUrl = "https://c.carsite.example/app/article/detail?source=usedcarApp&t=" + ab.getType() + "&id=" + ab.getId() + "&ver=new";
                GoodsTopActivity.startActivity(context, articleUrl , false, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Worked cases: a thumb list of 3 with type "2" gives 3; a thumb list of 2 with type "2"
        // gives 2; a null thumb list with type "1" gives 1.
        ArticlesEntity.DataBean.ArticlesBean articlesBean = data.get(position);
        // A thumb list of three or more takes precedence over type "2"; everything else falls to the text
        // layout.
        if (articlesBean.getThumbList() != null && articlesBean.getThumbList().size() >= 3) {
            return 3;
        } else if ("2".equals(articlesBean.getType())) {
            return 2;
        } else {
            return 1;
        }
    }

}
