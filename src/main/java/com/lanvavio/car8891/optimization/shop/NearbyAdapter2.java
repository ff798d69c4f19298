/*
 * Backs a ListView of nearby shops where each ShopEntity's item type chooses one of four row
 * kinds. Type 0 is a centred grey title. Type 1 is a shop card with an image, brands, a sales
 * count, region and distance, a coupon and badges. Type 2 is a prompt whose clickable span opens
 * the system location settings. Type 3 is an orange link that starts ShopListActivityProxy.
 * getViewTypeCount and getItemViewType tell the ListView which recycled view fits each row, so
 * each case can cast convertView to the view it made before. The list is held by reference and
 * returned by getData.
 */
package com.lanvavio.car8891.optimization.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.ShopEntity;

import java.util.List;

public class NearbyAdapter2 extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list is kept as is; getData hands back this same object.
     */
    private List<ShopEntity> mData;

    public NearbyAdapter2(Context mContext, List<ShopEntity> data) {
        this.mContext = mContext;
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
        // The id is only the position, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The ListView recycles only within a type, so a convertView passed in here was made by
        // the same case.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                if (convertView == null) {
                    // This is inflated without a parent, so the layout's root layout params are
                    // not applied.
                    convertView = mInflater.inflate(android.R.layout.simple_list_item_1, null);
                }
                TextView textTitle = (TextView) convertView;
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textTitle.setGravity(Gravity.CENTER);
                textTitle.setText(!TextUtils.isEmpty(mData.get(position).getShopName()) ? mData.get(position).getShopName() :
                        "");
                textTitle.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                break;
            case 1:
                // The holder is stored as the row's tag, so findViewById runs only when a row is
                // first inflated.
                ViewHolder holder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_nearby_shop_manager, null);
                    holder = new ViewHolder();
                    holder.imageContainer = convertView.findViewById(R.id.image_container);
                    holder.cover = (ImageView) convertView.findViewById(R.id.cover);
                    holder.shop = (TextView) convertView.findViewById(R.id.shop);
                    holder.sale = (TextView) convertView.findViewById(R.id.sale);
                    holder.num = (TextView) convertView.findViewById(R.id.num);
                    holder.distance = (TextView) convertView.findViewById(R.id.distance);
                    holder.tag = (TextView) convertView.findViewById(R.id.tag);
                    holder.coupon = (TextView) convertView.findViewById(R.id.coupon);
                    holder.couponText = (TextView) convertView.findViewById(R.id.coupon_text);
                    holder.year = (ImageView) convertView.findViewById(R.id.year);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                ImageLoaderUtil.displayImage(mData.get(position).getImg(), holder.cover);
                holder.shop.setText(mData.get(position).getShopName());
                // An empty brand list leaves the line blank instead of formatting the brand string
                // with an empty value.
                String brandList = TextUtils.isEmpty(mData.get(position).getBrandList()) ?
                        "" : mContext.getString(R.string.brand, mData.get(position).getBrandList());
                holder.sale.setText(brandList);
                holder.num.setText(mData.get(position).getSalesCount());
                // Region and distance are joined with "|" when both are present, e.g. "Taipei" and
                // "1.2km" give "Taipei|1.2km". When only one is present, that one is shown alone.
                String distance = mData.get(position).getRegion();
                if (TextUtils.isEmpty(distance)) {
                    distance = mData.get(position).getDistance();
                } else if (!TextUtils.isEmpty(mData.get(position).getDistance())) {
                    distance = distance.concat("|").concat(mData.get(position).getDistance());
                }
                holder.distance.setText(distance);
                // The tag is shown only for entities whose isReal() is true.
                if (mData.get(position).isReal()) {
                    holder.tag.setVisibility(View.VISIBLE);
                } else {
                    holder.tag.setVisibility(View.GONE);
                }
                ShopEntity model = mData.get(position);
                // The coupon needs both a coupon and its tag. Otherwise both coupon views are
                // hidden and the image frame loses its background, so a recycled row shows no
                // leftover coupon.
                if (model.getCoupon() != null && model.getCoupon().getTag() != null) {
                    holder.coupon.setText(model.getCoupon().getTag());
                    holder.couponText.setText(model.getCoupon().getContent());
                    holder.coupon.setVisibility(View.VISIBLE);
                    holder.couponText.setVisibility(View.VISIBLE);
                    holder.imageContainer.setBackgroundResource(R.drawable.background_rectangle);
                } else {
                    holder.coupon.setVisibility(View.GONE);
                    holder.couponText.setVisibility(View.GONE);
                    holder.imageContainer.setBackground(null);
                }
                // The year badge is shown whenever getActive() is non-empty; its value is not
                // displayed.
                if (!TextUtils.isEmpty(model.getActive())) {
                    holder.year.setVisibility(View.VISIBLE);
                } else {
                    holder.year.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (convertView == null) {
                    convertView = mInflater.inflate(android.R.layout.simple_list_item_1, null);
                }
                TextView textLocation = (TextView) convertView;
                textLocation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textLocation.setGravity(Gravity.CENTER);
                // Padding is 20 raw pixels above and below, not dp.
                convertView.setPadding(0, 20, 0, 20);
                textLocation.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shop_vw_icon_no, 0, 0);
                SpannableString location = SpannableString.valueOf(mContext.getString(R.string.open_location_manager));
                // characters 6..9 open the system location settings
                location.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivity(intent);
                    }
                }, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textLocation.setText(location);
                textLocation.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                textLocation.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 3:
                if (convertView == null) {
                    // Styling is done only when the view is created. Text and the click listener
                    // are set on every bind.
                    convertView = new TextView(mContext);
                    // The height is 48 dp converted to pixels, e.g. 96 pixels at a density of 2.
                    int dpValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                            mContext.getResources().getDisplayMetrics());
                    convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            dpValue));
                    TextView textJump = (TextView) convertView;
                    textJump.setGravity(Gravity.CENTER);
                    textJump.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textJump.setTextColor(Color.parseColor("#FF5907"));
                }
                TextView textJump = (TextView) convertView;
                textJump.setText(mData.get(position).getShopName());
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The intent has no extras, so every type 3 row opens the same screen
                        // whatever its text.
                        Intent intent = new Intent(mContext, ShopListActivityProxy.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the four cases in getView, so item types have to lie in 0 to 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // A value outside 0 to 3 matches no case in getView, and convertView is returned without
        // any binding.
        return mData.get(position).getItemType();
    }

    public List<ShopEntity> getData() {
        return mData;
    }

    static class ViewHolder {
        ImageView cover;
        TextView shop;
        TextView sale;
        TextView num;
        TextView distance;
        TextView tag;
        TextView coupon;
        TextView couponText;
        ImageView year;
        View imageContainer;
    }
}
