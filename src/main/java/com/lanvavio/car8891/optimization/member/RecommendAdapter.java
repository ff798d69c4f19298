/*
 * Binds RecommendInfo entries to recommend_item rows with an image, name and description, and
 * opens each entry's Uri with ACTION_VIEW when its row is tapped. The list is kept by reference,
 * so a caller that edits it must notify the adapter.
 */
package com.lanvavio.car8891.optimization.member;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.VH> {
    private Context context;
    private List<RecommendInfo> data;
    private LayoutInflater inflater;

    public RecommendAdapter(Context context, List<RecommendInfo> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(inflater.inflate(R.layout.recommend_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int i) {
        ImageLoaderUtil.displayImage(data.get(i).getImage(), holder.image);
        holder.name.setText(data.get(i).getName());
        holder.des.setText(data.get(i).getDes());

        // The listener captures i at bind time and reads data.get(i) when the row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With Play services present, the intent is pinned to the com.android.vending
                // package so only that app may handle it; otherwise any app that handles the Uri
                // may open it.
                if (isGooglePlayServicesAvailable(context)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(data.get(i).getUri());
                    intent.setPackage("com.android.vending");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(data.get(i).getUri());
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Returns true only for ConnectionResult.SUCCESS; any other status, such as services missing
     * or needing an update, gives false.
     */
    public boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return (status == ConnectionResult.SUCCESS);
    }

    /**
     * Looks up the three child views once per inflated row, so binding skips findViewById.
     */
    static class VH extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView des;

        public VH(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            des = itemView.findViewById(R.id.des);
        }
    }
}
