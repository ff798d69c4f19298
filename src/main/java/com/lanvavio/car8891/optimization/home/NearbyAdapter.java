/*
 * Feeds a list of ShopEntity rows and picks one of four row kinds from each entity's item type.
 * Type 0 is a centred grey label. Type 1 is a shop card with cover, brand, sales count and
 * location. Type 2 is a hint whose inline link opens the system location settings. Type 3 is an
 * orange 48dp row that opens the shop list. Rows are recycled per type through convertView, and
 * only the shop card keeps a ViewHolder in its tag.
 */
package com.lanvavio.car8891.optimization.home;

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
import com.lanvavio.car8891.optimization.shop.ShopListActivityProxy;

import java.util.List;

public class NearbyAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list is assigned, not copied, and getData returns that same reference, so edits made
     * through it appear once the list is refreshed.
     */
    private List<ShopEntity> mData;

    public NearbyAdapter(Context aContext, List<ShopEntity> aData) {
        super();
        mContext = aContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = aData;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemType returns: each ShopEntity's type has to be 0 to 3, or
        // ListView's recycling by type fails.
        return 4;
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
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    /**
     * Caches the shop card's child views so recycled type 1 rows skip findViewById. No other row
     * type stores one.
     */
    static class ViewHolder {
        ImageView cover;
        TextView shop;
        TextView sale;
        TextView num;
        TextView distance;
        TextView tag;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ListView only passes back a convertView from a row of the same type, which is why each
        // case casts it or reads its tag without checking.
        int viewType = getItemViewType(position);
        ViewHolder holder = null;
        switch (viewType) {
            case 0:
                if (convertView == null) {
                    // Inflated with a null parent, so the layout's root layout params are not
                    // applied.
                    convertView = mInflater.inflate(android.R.layout.simple_list_item_1, null);
                }

                TextView textView = (TextView) convertView;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setGravity(Gravity.CENTER);
                String s = mData.get(position).getShopName();
                // An empty name is set as null, which clears the text instead of leaving a
                // recycled row's old label.
                textView.setText(!TextUtils.isEmpty(s) ? mData.get(position).getShopName() : null);
                textView.setTextColor(mContext.getResources().getColor(R.color.gray_95));
                break;
            case 1:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_list_nearby, null);
                    holder = new ViewHolder();
                    holder.cover = (ImageView) convertView.findViewById(R.id.cover);
                    holder.shop = (TextView) convertView.findViewById(R.id.shop);
                    holder.sale = (TextView) convertView.findViewById(R.id.sale);
                    holder.num = (TextView) convertView.findViewById(R.id.num);
                    holder.distance = (TextView) convertView.findViewById(R.id.distance);
                    holder.tag = (TextView) convertView.findViewById(R.id.tag);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                ImageLoaderUtil.displayImage(mData.get(position).getImg(), holder.cover);
                holder.shop.setText(mData.get(position).getShopName());
                // The brand line stays blank when getBrandList is empty. Otherwise the list is
                // formatted into the R.string.brand template.
                String sale = TextUtils.isEmpty(mData.get(position).getBrandList()) ? "" : mContext.getString(R.string.brand, mData.get(position).getBrandList());
                holder.sale.setText(sale);
                holder.num.setText(mData.get(position).getSalesCount());
                // Region "A" with distance "2km" gives "A|2km". An empty region shows the distance
                // alone, and an empty distance leaves the region alone.
                String region = mData.get(position).getRegion();
                if (TextUtils.isEmpty(region)) {
                    region = mData.get(position).getDistance();
                } else {
                    if (!TextUtils.isEmpty(mData.get(position).getDistance()))
                        region = region + "|" + mData.get(position).getDistance();
                }
                holder.distance.setText(region);
                // Both branches set visibility because a recycled card may still show the tag from
                // an earlier shop.
                if (mData.get(position).isReal()) {
                    holder.tag.setVisibility(View.VISIBLE);
                } else {
                    holder.tag.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (convertView == null) {
                    convertView = mInflater.inflate(android.R.layout.simple_list_item_1, null);
                }

                TextView text = (TextView) convertView;
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                text.setGravity(Gravity.CENTER);
                convertView.setPadding(0, 20, 0, 20);
                text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tag_map_tip, 0, 0);
                // A new span and click handler are built on every bind because the text is rebuilt
                // from the string resource each time.
                SpannableString spanString = SpannableString.valueOf(mContext.getString(R.string.map_tip));
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivity(intent);
                    }
                };
                // Characters at indexes 6 to 8 of R.string.map_tip become the link. The string
                // must be at least 9 characters long, or setSpan throws IndexOutOfBoundsException.
                spanString.setSpan(clickableSpan, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setText(spanString);
                text.setTextColor(mContext.getResources().getColor(R.color.gray_95));
                // Without LinkMovementMethod, taps on the text never reach the ClickableSpan.
                text.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 3:
                if (convertView == null) {
                    // Built in code rather than inflated. The fixed styling is applied only on
                    // creation because a recycled type 3 view already carries it.
                    TextView textViews = new TextView(mContext);
                    textViews.setBackgroundResource(android.R.color.white);
                    // Converts 48dp to pixels for the row height; at density 3 this is 144px.
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, mContext.getResources().getDisplayMetrics());
                    textViews.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
                    convertView = textViews;
                    textViews.setGravity(Gravity.CENTER);
                    textViews.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                    textViews.setTextColor(Color.parseColor("#FF5907"));
                }

                TextView textView1 = (TextView) convertView;
                textView1.setText(mData.get(position).getShopName());
                // Each bind replaces the previous listener. The click opens ShopListActivityProxy
                // with no extras, so it does not depend on which row was tapped.
                convertView.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View v){

                        Intent intent=new Intent(mContext, ShopListActivityProxy.class);
                        mContext.startActivity(intent);
                    }
                });
            default:
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // The entity decides its own layout, and both getView and getViewTypeCount rely on this
        // value staying within 0 to 3.
        return mData.get(position).getItemType();
    }

    public List<ShopEntity> getData() {
        return mData;
    }
}
