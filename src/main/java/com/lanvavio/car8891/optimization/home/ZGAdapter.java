/*
 * Pages a ViewPager over OrganizationList groups, each page titled with its group's name. Each
 * page is a two-column GridLayout of car cards built from the group's items. Every card gets text,
 * a cover, and an optional picture badge loaded through Glide with an extra request header, and a
 * tap opens a detail URI carrying the item's id. Pages are removed on destroy, and the current
 * page is handed to WrapViewPager before a relayout.
 */
package com.lanvavio.car8891.optimization.home;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.svg.SvgSoftwareLayerSetter;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.utils.TextUtil;
import com.lanvavio.car8891.optimization.common.widget.viewpager.WrapViewPager;
import com.lanvavio.car8891.optimization.data.entity.Item;
import com.lanvavio.car8891.optimization.data.entity.OrganizationList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ZGAdapter extends PagerAdapter {
    /**
     * Held by reference. getCount reads its size on every call, so the list must not be null.
     */
    private List<OrganizationList> data;

    public ZGAdapter(List<OrganizationList> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the GridLayout itself as the page key, so an identity comparison
        // is enough.
        return view == o;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        GridLayout gv = new GridLayout(context);
        int dp12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        gv.setPadding(dp12,0,dp12,0);
        gv.setUseDefaultMargins(true);
        gv.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        List<Item> itemList = data.get(position).getItem();
        gv.setColumnCount(2);
        // Rows round up: 5 items give (5+1)/2 = 3 rows, and 4 items give 2.
        gv.setRowCount((itemList.size() + 1) / 2);

        // Holds each card only until it is added to the grid.
        View[] views = new View[itemList.size()];
        // The extra horizontal space subtracted before the two cells split the width.
        int dp27 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, context.getResources().getDisplayMetrics());
        // Example: 1080px wide at density 3 gives dp12=36 and dp27=81, so (1080-36-36-81)/2 =
        // 463px per cell.
        int cellWidth = (context.getResources().getDisplayMetrics().widthPixels - dp12 - dp12 - dp27) / 2;

        for (int i = 0; i < itemList.size(); i++) {
            // Inflated without a parent. GridLayout params are set on it further down.
            @SuppressLint("InflateParams") View item = View.inflate(context, R.layout.item_recommend, null);
            final Item entity = itemList.get(i);
            // Without a video URL the video marker keeps its space (INVISIBLE) but the triangle is
            // removed (GONE). Both are set each time so no branch relies on the layout's defaults.
            if (TextUtils.isEmpty(entity.getVideo_url())) {
                item.findViewById(R.id.video).setVisibility(View.INVISIBLE);
                item.findViewById(R.id.triangle).setVisibility(View.GONE);
            } else {
                item.findViewById(R.id.video).setVisibility(View.VISIBLE);
                item.findViewById(R.id.triangle).setVisibility(View.VISIBLE);
            }
            ImageView car = item.findViewById(R.id.cover);
            ImageLoaderUtil.displayImage(entity.getImage(), car);

            TextView describe = item.findViewById(R.id.car_name);
            // The English brand wins, and the local brand is used only when getBrandEn is empty.
            // The three parts are joined with single spaces.
            String string = (TextUtils.isEmpty(entity.getBrandEn())) ? entity.getBrand() : entity.getBrandEn();
            String str = string + " " + entity.getKind() + " " + entity.getGas();
            describe.setText(str);
            TextView drive = item.findViewById(R.id.drive);
            drive.setText(entity.getMakeDate() + "|" + entity.getMile());
            TextView price = item.findViewById(R.id.price);
            // A price that TextUtil.isNumber accepts gets the 萬 suffix, so "45" becomes "45萬". Any
            // other price is shown as given.
            price.setText(TextUtil.isNumber(entity.getPrice()) ? entity.getPrice() + "萬" : entity.getPrice());

            ImageView icon = item.findViewById(R.id.icon);
            // The badge is loaded only when the icon object exists and has an image URL; otherwise
            // the icon view is left untouched.
            if (entity.getIcon() != null && !TextUtils.isEmpty(entity.getIcon().getImage())) {
                int width = WRAP_CONTENT, height = WRAP_CONTENT;
                // When a width is given, both dp strings are converted to pixels; width "20" at
                // density 3 gives 60px. Without a width, both stay WRAP_CONTENT.
                if (!TextUtils.isEmpty(entity.getIcon().getWidth())) {
                    width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(entity.getIcon().getWidth()), context.getResources().getDisplayMetrics());
                    height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(entity.getIcon().getHeight()), context.getResources().getDisplayMetrics());
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                icon.setLayoutParams(layoutParams);
                // Wrapping the URL in GlideUrl with LazyHeaders makes Glide send the header with
                // the image request.
                GlideUrl glideUrl = new GlideUrl(entity.getIcon().getImage(),
                        new LazyHeaders.Builder().addHeader("TC-APP-REQUEST-AUTH", "TC_APP_REQUEST_AUTH_PLACEHOLDER").build());
                // The image is requested as a PictureDrawable with SvgSoftwareLayerSetter as the
                // listener. Glide.with(icon) ties the request to the lifecycle of the icon view's
                // host.
                Glide.with(icon).as(PictureDrawable.class).load(glideUrl).apply(new RequestOptions().override(WRAP_CONTENT, WRAP_CONTENT)).listener(new SvgSoftwareLayerSetter()).into(icon);
            }
            // entity is final, so each listener captures its own card's item. Id 42 yields a URI
            // ending in "?id=42". The intent names no target class, so an activity matching the
            // URI must exist, or startActivity throws ActivityNotFoundException.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("tc://8891/auto/detail?id=" + entity.getId()));
                    view.getContext().startActivity(intent);
                }
            });

            views[i] = item;
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = cellWidth;
            layoutParams.height = WRAP_CONTENT;
            // Odd indexes form the right-hand column, so those cards sit against the right edge of
            // their cell.
            if (i % 2 != 0) layoutParams.setGravity(Gravity.RIGHT);
            views[i].setLayoutParams(layoutParams);
            gv.addView(views[i]);
        }
        // PagerAdapter requires the page to be added to the container here. The same grid is
        // returned as the page key.
        container.addView(gv);
        return gv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Reverses instantiateItem, since the key object is the grid view itself.
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // After the base call, the new current page is passed to WrapViewPager. The container must
        // be a WrapViewPager, or the cast throws ClassCastException.
        super.setPrimaryItem(container, position, object);
        ((WrapViewPager) container).setPrimaryView((View) object);
        // Asks for a new layout pass each time the primary page changes, so the pager is measured
        // again with the new page.
        container.requestLayout();
    }
}
