package com.lanvavio.car8891.optimization.shop;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class ShopMapAdapter extends DelegateAdapter.Adapter<ShopMapAdapter.MapViewHolder> {
    private final Context context;
    private final Location location;
    private final String mapImage;
    private final String address;

    public ShopMapAdapter(Context context, Location location, String mapImage, String address) {
        this.context = context;
        this.location = location;
        this.mapImage = mapImage;
        this.address = address;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public MapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setAdjustViewBounds(true);
        return new MapViewHolder(image);
    }

    @Override
    public void onBindViewHolder(MapViewHolder holder, int position) {
        ImageLoaderUtil.displayImage(mapImage, (ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("geo:" + location.getLatitude() + "," + location.getLongitude()
                        + "?q=" + Uri.encode(address));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(context.getPackageManager()) != null)
                    context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class MapViewHolder extends RecyclerView.ViewHolder {
        MapViewHolder(View itemView) {
            super(itemView);
        }
    }
}
