/*
 * Shows a list of tag entries, each row an icon chosen from the entry's numeric code plus an HTML
 * label and an HTML value. onCreateViewHolder inflates one row layout, onBindViewHolder looks up
 * its views and fills them, and getDrawable turns the code into a drawable through the inflater's
 * context. The adapter holds the list it was given and reads its size on each getItemCount call.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.data.entity.CarInfoEntity;

import java.util.List;

public class DescriptionAdapter extends RecyclerView.Adapter<DescriptionAdapter.DescriptionViewHolder> {

    private List<CarInfoEntity.TagBean> data;
    private LayoutInflater inflater;
    private boolean isReal;

    public DescriptionAdapter(Context context, List<CarInfoEntity.TagBean> data, boolean isReal) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.isReal = isReal;
    }

    @NonNull
    @Override
    public DescriptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_description, parent, false);
        return new DescriptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DescriptionViewHolder holder, int position) {
        TextView icon = holder.itemView.findViewById(R.id.icon);
        CarInfoEntity.TagBean item = data.get(position);
        // icon is a numeric code; getDrawable maps it to a drawable resource.
        int iconCode = item.icon;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
            // A null drawable clears any background left on a recycled row.
            icon.setBackground(getDrawable(iconCode));
        } else {
            icon.setBackgroundDrawable(getDrawable(iconCode));
        }

        TextView textView = holder.itemView.findViewById(R.id.text);
        TextView value = holder.itemView.findViewById(R.id.value);
        // Label and value are parsed as HTML, so markup in them is rendered rather than shown as
        // text.
        textView.setText(Html.fromHtml(item.label));
        value.setText(Html.fromHtml(item.value));
    }

    /**
     * Maps a code to a drawable: 0 and 20 both give the colour icon, and 1, 10 and 11 each have
     * their own icon. Any other code, such as 5, keeps id at -1 and returns null.
     */
    private Drawable getDrawable(int iconCode) {
        int id = -1;
        switch (iconCode) {
            case 0:
                id = R.drawable.icon_car_color;
                break;
            case 1:
                id = R.drawable.icon_car_odd;
                break;
            case 10:
                id = R.drawable.icon_car_transmission;
                break;
            case 11:
                id = R.drawable.icon_car_engine;
                break;
            case 20:
                id = R.drawable.icon_car_color;
                break;
        }

        if (id == -1) {
            return null;
        }
        return ContextCompat.getDrawable(inflater.getContext(), id);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class DescriptionViewHolder extends RecyclerView.ViewHolder {
        public DescriptionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
