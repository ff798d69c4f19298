/*
 * Feeds a car list in large-image mode, using two row layouts picked per item by
 * CarEntity.getItemType(): type 0 inflates an ad row and binds nothing, and type 1 binds a car row
 * through a cached ViewHolder. Car rows get a cover sized to the screen width at a 4:3 ratio, a
 * title built from brand, model, optional model name, year and fuel, formatted description and
 * price strings, and five badge icons shown or hidden from the entity's flags. getItemViewType and
 * getViewTypeCount together let the ListView hand each row back only a recycled view of its own
 * layout.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.CarEntity;

import java.util.List;

/**
 * 车子列表适配器(大图模式)
 */
public class BuyCarBigAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference; getCount and getView read the caller's list as it stands on each call.
     */
    private List<CarEntity> mData;

    public BuyCarBigAdapter(Context context, List<CarEntity> data) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only types 0 and 1 are handled here.
        switch (getItemViewType(position)) {
            case 0:
                // Ad rows bind no per-item data, so a recycled view is returned as it is.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.list_ad_car_item, null);
                }
                break;

            case 1:
                ViewHolder holder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.list_car_item, null);
                    holder = new ViewHolder();
                    holder.cover = (ImageView) convertView.findViewById(R.id.cover);
                    holder.top = (ImageView) convertView.findViewById(R.id.topIV);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.introduction = (TextView) convertView.findViewById(R.id.introduction);
                    holder.price = (TextView) convertView.findViewById(R.id.price);

                    holder.isFeedback = (ImageView) convertView.findViewById(R.id.feedbackIV);
                    holder.isReport = (ImageView) convertView.findViewById(R.id.reportIV);
                    holder.isCheck = (ImageView) convertView.findViewById(R.id.checkIV);
                    holder.isAudit = (ImageView) convertView.findViewById(R.id.auditIV);
                    convertView.setTag(holder);
                } else {
                    // The cast holds because a convertView passed in for a type-1 position was
                    // itself created as a type-1 row.
                    holder = (ViewHolder) convertView.getTag();
                }
                CarEntity car = mData.get(position);
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                int width = dm.widthPixels;
                // The width is multiplied as an int, then divided as a float and rounded, e.g. a
                // 1080-pixel-wide screen gives round(3240 / 4f) = 810 pixels of cover height.
                int lp_height = Math.round(width * 3 / 4f);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        lp_height);
                holder.cover.setLayoutParams(lp);
                ImageLoaderUtil.displayImage(car.getBigImage(), holder.cover);
                // The pinned marker needs a positive isTop, while the four badges below show for
                // any nonzero flag.
                if (car.getIsTop() > 0) {
                    holder.top.setVisibility(View.VISIBLE);
                } else {
                    holder.top.setVisibility(View.GONE);
                }
                // With brand A, model B, model name C, year 2018 and gas G, the title reads "A B/C
                // 2018" plus the car_year text, a space and "G"; the "/C" part is dropped when the
                // model name is null or empty.
                StringBuilder sb = new StringBuilder();
                sb.append(car.getBrandEn()).append(" ").append(car.getModel_en());
                if (!TextUtils.isEmpty(car.getModelName())) {
                    sb.append("/").append(car.getModelName());
                }
                sb.append(" ").append(car.getYearType()).append(mContext.getString(R.string.car_year))
                        .append(" ").append(car.getGas());
                holder.title.setText(sb.toString());
                // car_12 is formatted with four arguments in this order: make date, mileage, auto
                // tab and region; car_13 takes only the price.
                holder.introduction.setText(mContext.getString(R.string.car_12, car.getMakDate(),
                        car.getMileage(),
                        car.getAutoTab(), car.getRegion()));
                holder.price.setText(mContext.getString(R.string.car_13, car.getPrice()));
                if (car.getIsFeedback() != 0) {
                    holder.isFeedback.setVisibility(View.VISIBLE);
                } else {
                    holder.isFeedback.setVisibility(View.GONE);
                }
                if (car.getIsReport() != 0) {
                    holder.isReport.setVisibility(View.VISIBLE);
                } else {
                    holder.isReport.setVisibility(View.GONE);
                }
                if (car.getIsCheck() != 0) {
                    holder.isCheck.setVisibility(View.VISIBLE);
                } else {
                    holder.isCheck.setVisibility(View.GONE);
                }
                if (car.getIsAudit() != 0) {
                    holder.isAudit.setVisibility(View.VISIBLE);
                } else {
                    holder.isAudit.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Must return 0 or 1 to stay within getViewTypeCount, since the ListView uses it to index its
     * recycled views by type.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    /**
     * Caches a car row's child views so findViewById runs only when the row is first inflated.
     */
    static class ViewHolder {
        ImageView cover;
        TextView title;
        TextView introduction;
        TextView price;
        ImageView top;

        //是否有訂閣
        ImageView isFeedback;
        //是否有車況少
        ImageView isReport;
        //是否有車況通
        ImageView isCheck;
        //是否有验车报告
        ImageView isAudit;
    }
}
