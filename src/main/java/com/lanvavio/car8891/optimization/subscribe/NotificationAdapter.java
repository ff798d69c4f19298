/*
 * Binds stored notifications into rows with an optional cover, a title, a subtitle and a time.
 * Tapping a row opens the notification's URI when it has one and logs an item_click event. Each
 * row's ExposedLayout gets a visibility predicate and a dock listener that logs an item_exposure
 * event. Both events take the item id from the URI's id query parameter and send most other fields
 * as the text "null".
 */
package com.lanvavio.car8891.optimization.subscribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.ga.ClickProvider;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.ga.ItemExposureProvider;
import com.lanvavio.car8891.optimization.buycar.ConditionParser;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.detail.ExposedLayout;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationVH> {
    private LayoutInflater inflater;
    /**
     * The same list instance that the activity fills and clears; this adapter only reads it.
     */
    private List<GotNotification> data;
    private Context context;
    /**
     * Saved in onCreateViewHolder and used as the exposure container for each bound row.
     */
    private ViewGroup parent;

    public NotificationAdapter(Context context, List<GotNotification> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public NotificationVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent = parent;
        View view = inflater.inflate(R.layout.item_notification, parent, false);
        return new NotificationVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationVH holder, int position) {
        final GotNotification notification = data.get(position);
        // An empty or null cover hides the image, so a recycled holder does not keep the previous
        // row's picture in view.
        if (TextUtils.isEmpty(notification.cover)) {
            holder.cover.setVisibility(View.GONE);
        } else {
            holder.cover.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayImage(notification.cover, holder.cover);
        }
        holder.title.setText(notification.title);
        holder.subTitle.setText(notification.subTitle);
        holder.time.setText(notification.time);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a URI the tap does not navigate, but it is still logged.
                if (notification.uri != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.uri));
                    context.startActivity(intent);
                }

                ClickProvider provider = new ClickProvider("item_click");
                provider.setOwner_id("null");
                // "" + null yields "null", so a missing URI, or a URI without an id parameter,
                // logs the text "null".
                provider.setItem_id("" + ((notification.uri != null) ? Uri.parse(notification.uri).getQueryParameter("id") : null));
                provider.setVideo_id("null");
                provider.setTop_dealer_status("null");
                provider.setAt_shop_status("null");
                provider.setCertification_status("null");
                provider.setSale_code("null");
                provider.setBrand_id("null");
                provider.setBrand("null");
                provider.setElement("推播列表-物件推薦");
                provider.setKind_id("null");
                provider.setKind("null");
                provider.setModel_id("null");
                provider.setModel("null");
                provider.setList_type("null");
                provider.setDisplay__sale_code("null");
                provider.setFilter(ConditionParser.INSTANCE.parse("") + "");
                provider.setFlow_id(notification.getFlow_id() + "");
                GaCollector.INSTANCE.logEvent(provider);
            }
        });

        holder.expose.setContainer(parent);
        final Rect r = new Rect();
        // The same test as in the subscription list, but with a -20 px margin at the top. The
        // child counts as visible while its top is above -20 and below the container height less
        // 60% of its own height. Example: an 800 px container and a 200 px row give 800 - 120 =
        // 680.
        holder.expose.setVisible((child, group) -> {
            r.setEmpty();
            int goal = (int) (group.getHeight() - child.getHeight() * 0.6f);
            group.offsetDescendantRectToMyCoords(child, r);
            return r.top > -20 && r.top < goal;
        });
        // Replaces whatever listener a recycled holder had, since each row logs only its own
        // notification.
        holder.expose.setDockListener(() -> {
            ItemExposureProvider provider = new ItemExposureProvider("item_exposure");
            provider.setOwner_id("null");
            provider.setItem_id("" + ((notification.uri != null) ? Uri.parse(notification.uri).getQueryParameter("id") : null));
            provider.setVideo_id("null");
            provider.setTop_dealer_status("null");
            provider.setAt_shop_status("null");
            provider.setCertification_status("null");
            provider.setSale_code("null");
            provider.setBrand_id("null");
            provider.setBrand("null");
            provider.setElement("推播列表-物件推薦");
            provider.setKind_id("null");
            provider.setKind("null");
            provider.setModel_id("null");
            provider.setModel("null");
            provider.setList_type("null");
            provider.setDisplay__sale_code("null");
            provider.setFilter(ConditionParser.INSTANCE.parse("") + "");
            provider.setFlow_id(notification.getFlow_id() + "");
            GaCollector.INSTANCE.logEvent(provider);
            return null;
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class NotificationVH extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView time;
        TextView title;
        TextView subTitle;
        ExposedLayout expose;

        public NotificationVH(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            time = itemView.findViewById(R.id.time);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.subTitle);
            expose = itemView.findViewById(R.id.expose);
        }
    }
}
