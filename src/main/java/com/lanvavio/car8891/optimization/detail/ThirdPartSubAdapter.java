/*
 * Shows one image row per string in imageList, inside a linear vlayout section. Each bind loads
 * the string through ImageLoaderUtil into the row's image view. It also installs a click listener
 * that hands the same string to the ClickThirdParty callback, if one is set.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.R;

import java.util.List;

public class ThirdPartSubAdapter extends DelegateAdapter.Adapter<ThirdPartSubAdapter.ThirdPartViewHolder> {

    private LayoutInflater inflater;
    /**
     * Must be non-null, because getItemCount reads its size; an entry's index is its adapter
     * position.
     */
    private List<String> imageList;
    private ClickThirdParty clickThirdParty;

    public ThirdPartSubAdapter(Context context, List<String> imageList) {
        inflater = LayoutInflater.from(context);
        this.imageList = imageList;
    }

    public void setClickThirdParty(ClickThirdParty clickThirdParty) {
        this.clickThirdParty = clickThirdParty;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ThirdPartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThirdPartViewHolder(inflater.inflate(com.lanvavio.car8891.R.layout.item_third_part, parent, false));
    }

    @Override
    public void onBindViewHolder(ThirdPartViewHolder holder, final int position) {
        if (position == 0) {
            holder.itemView.findViewById(R.id.text).setVisibility(View.GONE);
        } else {
            holder.itemView.findViewById(R.id.text).setVisibility(View.GONE);
        }
        ImageView image = holder.itemView.findViewById(R.id.image);
        ImageLoaderUtil.displayImage(imageList.get(position), image);
        // The listener captures position at bind time. If the list changes without a new bind, a
        // click reads the entry now at that index, or throws if the list has shrunk below it.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so a callback set after binding still receives clicks.
                if (clickThirdParty != null) {
                    clickThirdParty.clickThirdParty(imageList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    static class ThirdPartViewHolder extends RecyclerView.ViewHolder {

        ThirdPartViewHolder(View itemView) {
            super(itemView);
        }
    }
}
