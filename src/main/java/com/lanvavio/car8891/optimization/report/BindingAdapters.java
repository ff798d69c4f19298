/*
 * Static binding helpers that push data-bound values into views: an image URL into an ImageView, a
 * TextEntity's text and styling into a TextView, a phone string into a TextView, and report items,
 * contact callback and seller flag into the ReportListAdapter behind a PullToRefreshListView. The
 * list helpers find that adapter through the inner list view, so setOp and setIsSeller only have
 * an effect once setData has installed it.
 */
package com.lanvavio.car8891.optimization.report;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.ReportItemEntity;
import com.lanvavio.car8891.optimization.data.entity.TextEntity;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import java.util.List;

public class BindingAdapters {
    public static void loadImage(ImageView view, String url) {
        ImageLoaderUtil.displayImage(url, view);
    }

    /**
     * The first call creates the adapter around the given list. Later calls ignore their argument
     * and only notify the existing adapter, so updates must go into the list that was passed
     * first. The cast expects the inner list view to wrap the adapter in a HeaderViewListAdapter.
     */
    public static void setData(PullToRefreshListView view, List<ReportItemEntity> data) {
        ListAdapter adapter = view.getRefreshableView().getAdapter();
        if (adapter == null) {
            view.setAdapter(new ReportListAdapter(view.getContext(), data));
        } else {
            ((ReportListAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Does nothing before setData has created the adapter. It does not notify the adapter, so rows
     * pick up the new callback only when they are next bound.
     */
    public static void setOp(PullToRefreshListView view, IContactOperation op) {
        ListAdapter listAdapter = view.getRefreshableView().getAdapter();
        if (listAdapter != null) {
            ((ReportListAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter()).setContactOp(op);
        }
    }

    /**
     * Same order rule as setOp: it is ignored before setData, and the flag reaches rows on their
     * next bind.
     */
    public static void setIsSeller(PullToRefreshListView view, boolean isSeller) {
        ListAdapter adapter = view.getRefreshableView().getAdapter();
        if (adapter != null) {
            ((ReportListAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter()).setIsSeller(isSeller);
        }
    }

    public static void setText(TextView view, TextEntity entity) {
        if (entity.show) {
            view.setVisibility(View.VISIBLE);
            view.setText(entity.text);
            view.setTextSize(entity.textSize);
            view.setTextColor(entity.textColor);
            view.setBackgroundResource(entity.background);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setPhone(TextView view, String phone) {
        // Replaces every comma with a single other character. A null phone is passed to setText as
        // null.
        view.setText(phone != null ? phone.replace(',', '\u8f49') : phone);
    }

}
