/*
 * Binds a list of cars to RecyclerView rows inflated from a search-result layout. Each bind fills
 * the row from its CarEntity: the image, an ad badge and a dealer label driven by the top flag and
 * tag bits, a title assembled from brand, kind, model, year and gas and wrapped by measured text
 * width, a formatted description, and either the price or a fixed label. Tapping a row opens the
 * car's detail page through a URI intent. The list is held by reference, so the owner changes it
 * and then notifies the adapter.
 */
package com.lanvavio.car8891.optimization.subscribe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.utils.DimensionUtil;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.utils.TextUtil;
import com.lanvavio.car8891.optimization.data.entity.CarEntity;

import java.util.List;

public class SubscribedCarAdapter extends RecyclerView.Adapter<SubscribedCarAdapter.SubscribedCarVH> {

    /**
     * This is the caller's own list object rather than a copy, so rows show whatever the caller
     * has added before its notify call.
     */
    private List<CarEntity> data;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Pixel width one title line may use. It is computed once per adapter and serves as the wrap
     * limit for every row.
     */
    private int mTitleWidth;

    public SubscribedCarAdapter(Context context, List<CarEntity> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        data = list;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Screen width minus 136 dp. For example, if dp2px returns 408 on a 1080 px wide screen,
        // the title gets 672 px.
        mTitleWidth = (int) (displayMetrics.widthPixels - DimensionUtil.dp2px(context, 136));
    }

    @Override
    public SubscribedCarVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubscribedCarVH(inflater.inflate(R.layout.search_result_sell_car_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(SubscribedCarVH holder, int position) {
        // Every bind runs the full setup, including fresh view lookups and a new click listener,
        // because the holder keeps no view references.
        initCar(holder.itemView, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class SubscribedCarVH extends RecyclerView.ViewHolder {

        public SubscribedCarVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each visibility is set in both branches, so a recycled row never keeps the state of the car
     * it showed before.
     */
    private void initCar(View convertView, final CarEntity entity)
    {
        convertView.setBackgroundResource(android.R.color.white);
        ImageView carImage = convertView.findViewById(R.id.item_car_image);

        TextView adIdentity = convertView.findViewById(R.id.ad_identity);
        TextView carName = convertView.findViewById(R.id.car_name);
        TextView carDesc = convertView.findViewById(R.id.car_desc);
        TextView price = convertView.findViewById(R.id.car_price);
        TextView dealerText = convertView.findViewById(R.id.dealer);

        ImageLoaderUtil.displayImage(entity.getImage(), carImage);

        if (entity.getIsTop() > 0) {
            adIdentity.setVisibility(View.VISIBLE);
        } else {
            adIdentity.setVisibility(View.GONE);
        }

        StringBuilder s = new StringBuilder();

        // The English brand is used when present, and the local brand only when the English one is
        // null or empty.
        s.append(TextUtils.isEmpty(entity.getBrandEn()) ? entity.getBrand() : entity.getBrandEn());
        s.append(" ").append(entity.getKind());
        s.append(" ").append(entity.getModelName());
        s.append(" ").append(entity.getYearType());
        // The year suffix follows only a non-empty year, so a missing year leaves no stray
        // character.
        if (!TextUtils.isEmpty(entity.getYearType()))
            s.append("款");
        s.append(" ").append(entity.getGas());

        int value;
        int lineWidth = mTitleWidth;

        // Wrap the title word by word so that no word is split across lines
        StringBuilder stringBuilder = new StringBuilder();
        int start = 0;
        int end = 0;
        // Walks the space-separated pieces, each keeping its trailing space. The loop ends when
        // start becomes -1 after the last piece, because no further space is found, or when end
        // reaches the length because the title ends with a space.
        while (true) {
            if (start < 0 || end >= s.length())
                break;
            end = s.indexOf(" ", end);
            String piece;
            if (end == -1) {
                piece = s.substring(start, s.length());
            } else {
                piece = s.substring(start, end + 1);
                end = end + 1;
            }

            value = TextUtil.textWidth(carName.getPaint(), piece);
            // Example: with 300 px per line and pieces 120, 150 and 80 px wide, the first two fit
            // (300 → 180 → 30). The third exceeds the remaining 30, so a line break goes before it
            // and the budget restarts at 300, leaving 220.
            if (value > lineWidth) {
                // A piece wider than a whole fresh line is appended without a break. The budget
                // then goes negative, which forces a break before the next piece.
                if (lineWidth == mTitleWidth) {
                    stringBuilder.append(piece);
                } else {
                    stringBuilder.append("\n");
                    stringBuilder.append(piece);

                    // The reset comes before the subtraction below, so the new line's budget is
                    // charged for the piece just placed.
                    lineWidth = mTitleWidth;
                }
            } else {
                stringBuilder.append(piece);
            }

            lineWidth -= value;
            start = end;
        }

        carName.setText(stringBuilder.toString());

        carDesc.setText(context.getString(R.string.car_info_desc, entity.getMakDate(), entity.getMileage(), entity.getAutoTab(), entity.getRegion()));


        // When the IS_LAW bit is set in the tag, a fixed label replaces the price.
        if ((entity.getTag() & CarEntity.IS_LAW) != 0) {
            price.setText("代標車");
        } else {
            price.setText(entity.getPrice());
        }

        // Top ad rows never show the dealer label, even when the top-dealer bit is set.
        if (entity.getIsTop() > 0) {
            dealerText.setVisibility(View.GONE);
        } else if ((entity.getTag() & CarEntity.IS_TOPDEALER) != 0) {
            dealerText.setVisibility(View.VISIBLE);
        } else {
            dealerText.setVisibility(View.GONE);
        }

        if ((entity.getTag() & CarEntity.IS_TOPDEALER) == 0 && (entity.getTag() & CarEntity.IS_AUDI) == 0)
        {
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("tc://8891/auto/detail?id=" + entity.getId()));
                context.startActivity(intent);
            }
        });
    }
}
