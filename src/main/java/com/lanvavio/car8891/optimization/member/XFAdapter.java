/*
 * Renders one block in a DelegateAdapter list that shows up to two tappable entries, taken from
 * the buy and list sections of a member data entity. The adapter always reports a single item laid
 * out by a linear helper. Binding picks a two-entry container, a one-entry container or neither,
 * from the two show flags. Each tap opens GoodsTopActivity with the link of the entry that was
 * tapped.
 */
package com.lanvavio.car8891.optimization.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.MemberTCJsonEntity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.R;

class XFAdapter extends DelegateAdapter.Adapter<XFAdapter.VH> {

    private LayoutInflater inflater;
    /**
     * Held by reference and read again on every bind, so the shown content follows whatever the
     * entity holds at bind time.
     */
    private MemberTCJsonEntity entity;
    private Context context;

    public XFAdapter(Context context, MemberTCJsonEntity entity) {
        this.context = context;
        this.entity = entity;
        inflater = LayoutInflater.from(context);
    }

    @Nullable
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A linear helper stacks this adapter's single item as a plain row.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the view itself.
        return new VH(inflater.inflate(R.layout.cell_home_xf_buy_gift_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Branches on the two show flags, and only a value of exactly 1 counts as shown; for
        // example buy show 0 with list show 1 skips the first test and takes the second branch,
        // showing only the list entry.
        MemberTCJsonEntity.DataBean data = entity.getData();
        // Every branch sets the visibility of both v1 and v2, so a rebound holder never keeps the
        // container from an earlier case.
        if (data.getBuy().getShow() == 1 && data.getList().getShow() == 1) {
            holder.v1.setVisibility(View.VISIBLE);
            holder.v2.setVisibility(View.GONE);
            holder.text1.setText(data.getBuy().getText());
            ImageLoaderUtil.displayImage(data.getBuy().getIcon(), holder.image1);
            holder.buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads the link from the same data object captured at bind time.
                    GoodsTopActivity.startActivity(context, data.getBuy().getLink());
                }
            });
            holder.text2.setText(data.getList().getText());
            ImageLoaderUtil.displayImage(data.getList().getIcon(), holder.image2);
            // The time text is filled only in the two-entry case.
            holder.time.setText(data.getTime());
            holder.look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsTopActivity.startActivity(context, data.getList().getLink());

                }
            });
        } else if (data.getList().getShow() == 1) {
            holder.v1.setVisibility(View.GONE);
            holder.v2.setVisibility(View.VISIBLE);
            holder.onlyText.setText(data.getList().getText());
            ImageLoaderUtil.displayImage(data.getList().getIcon(), holder.onlyImage);
            // In the single-entry cases the whole v2 container is the click target rather than a
            // separate button.
            holder.v2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsTopActivity.startActivity(context, data.getList().getLink());
                }
            });
        } else if (data.getBuy().getShow() == 1) {
            holder.v1.setVisibility(View.GONE);
            holder.v2.setVisibility(View.VISIBLE);
            holder.onlyText.setText(data.getBuy().getText());
            ImageLoaderUtil.displayImage(data.getBuy().getIcon(), holder.onlyImage);
            holder.v2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsTopActivity.startActivity(context, data.getBuy().getLink());
                }
            });
        } else {
            // Neither entry is shown: the item still counts as one row, but both containers
            // collapse.
            holder.v1.setVisibility(View.GONE);
            holder.v2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Always one item, whatever the data holds.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same constant view type.
        return 5;
    }


    /**
     * Caches the views of the inflated cell once so binding does no lookups; v1 with its buy and
     * look targets serves the two-entry case, and v2 with onlyText and onlyImage serves the
     * single-entry case.
     */
    static class VH extends RecyclerView.ViewHolder {

        private TextView time, text1, text2, onlyText;
        private View buy, look, v1, v2;
        private ImageView image1, image2, onlyImage;

        public VH(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            image1 = itemView.findViewById(R.id.image1);
            image2 = itemView.findViewById(R.id.image2);
            onlyText = itemView.findViewById(R.id.onlyText);
            onlyImage = itemView.findViewById(R.id.onlyImage);
            v1 = itemView.findViewById(R.id.v1);
            v2 = itemView.findViewById(R.id.v2);
            buy = itemView.findViewById(R.id.buy);
            look = itemView.findViewById(R.id.look);
        }
    }
}
