package com.lanvavio.car8891.optimization.video;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ItemRecBinding;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.VideoOptBean;
import com.lanvavio.car8891.unit.GaTimeStat;

import java.util.List;

class RecVideoAdapter extends RecyclerView.Adapter<RecVideoAdapter.VH> {

    /**
     * Held by reference; getItemCount reads its size live, so changes to the list need a notify
     * call.
     */
    private List<VideoOptBean.ListBean> data;
    private LifecycleOwner lifecycleOwner;
    /**
     * Time of the last accepted click on any row; it starts at 0, so the first click always
     * passes.
     */
    private long time;

    public RecVideoAdapter(List<VideoOptBean.ListBean> data) {
        this.data = data;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ItemRecBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_rec, parent, false);
        return new VH(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final VideoOptBean.ListBean bean = data.get(position);
        ImageLoaderUtil.displayImage(bean.getCover(), holder.binding.cover);
        holder.binding.count.setText("" + bean.getView() + "人關注");
        holder.binding.title.setText(bean.getTitle());
        holder.binding.shop.setText(bean.getShopName());
        holder.binding.getRoot().setOnClickListener(v -> {
            final long currentTimeMillis = System.currentTimeMillis();
            // Clicks within 500 ms of the last accepted one on any row are dropped: after an
            // accepted click at 1000 ms, one at 1400 ms is ignored and one at 1600 ms passes.
            if (currentTimeMillis - time <= 500) {
                return;
            }
            time = currentTimeMillis;
            GaTimeStat.gaEvent("影片頻道", "banner點擊", "" + bean.getItemId());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("tc://8891/video/landPage?item_id=" + bean.getItemId()));
            v.getContext().startActivity(intent);
        });
        // Runs on every bind, so a row rebound after scrolling or paging back reports its exposure
        // again.
        GaTimeStat.gaEvent("影片頻道", "banner曝光", "" + bean.getItemId());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        ItemRecBinding binding;

        public VH(ItemRecBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
