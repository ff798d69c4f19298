/*
 * Base for buy-car list adapters. It declares eight row view types and a holder for ad rows.
 * createAdItem inflates a CreativeViewPager, gives it its content and click handlers, and tags the
 * view with the holder so a recycled row can get the holder back. bindAdItem then clears whatever
 * the pager showed before and displays the new ad.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.ads.content.BuyCarCreateAdApply;
import com.lanvavio.car8891.optimization.ads.listener.DefaultCreateAdClickListener;
import com.lanvavio.car8891.optimization.ads.widget.CreativeViewPager;
import com.lanvavio.car8891.optimization.data.entity.WrappedNativeAd;

/**
 * Description: base adapter of list
 */

public abstract class BuyCarBaseAdapter extends BaseAdapter {

    @Override
    public int getViewTypeCount() {
        // Subclasses' getItemViewType must return values from 0 to 7.
        return 8;
    }

    public static class CreativeAdViewHolder {
        public final CreativeViewPager itemView;

        public CreativeAdViewHolder(CreativeViewPager itemView) {
            this.itemView = itemView;
        }

        public static CreativeAdViewHolder createAdItem(ViewGroup parent) {
            final Context context = parent.getContext();
            CreativeViewPager vp = (CreativeViewPager) LayoutInflater.from(context).inflate(R.layout.ccp_creative_item, parent, false);
            CreativeAdViewHolder holder = new CreativeAdViewHolder(vp);
            vp.setAdContentApply(new BuyCarCreateAdApply());
            vp.setAdClickListener(new DefaultCreateAdClickListener(context));
            // The pager destroys itself once it is detached from the list.
            vp.setDestroyWhenDetached(true);
            vp.setTag(holder);
            return holder;
        }

        public void bindAdItem(WrappedNativeAd ad) {
            // A null ad leaves the pager showing whatever it had.
            if (itemView == null || ad == null) return;
            // A recycled pager may still hold an earlier ad, so that ad is destroyed before the
            // new one is shown.
            itemView.onDestroy();
            itemView.displayCustomTemplateAd(ad, 0.193F);
        }
    }
}
