/*
 * Shows one string as an HTML page inside a single WebView row of a vlayout list. The string is
 * Base64-encoded before loading, with an unencoded fallback if that step throws.
 */
package com.lanvavio.car8891.optimization.shop;

import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class ShopDesAdapter extends DelegateAdapter.Adapter<ShopDesAdapter.DesViewHolder> {

    private String url;

    public ShopDesAdapter(String url) {
        this.url = url;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public DesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new DesViewHolder(inflater.inflate(R.layout.item_shop_des, parent, false));
    }

    @Override
    public void onBindViewHolder(DesViewHolder holder, int position) {
        try {
            // Base64 keeps characters such as '#', '%' and non-ASCII text from being misread by
            // loadData; the whole string is loaded as page content, not fetched as an address.
            String base64 = Base64.encodeToString(url.getBytes("UTF-8"), Base64.DEFAULT);
            holder.web.loadData(base64, "text/html; charset=utf-8", "base64");
        } catch (Exception ex) {
            // Reached only if the UTF-8 conversion or the Base64 step throws; the raw string is
            // then passed without encoding.
            holder.web.loadData(url, "text/html", "UTF-8");
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class DesViewHolder extends RecyclerView.ViewHolder {
        WVJBWebView web;

        public DesViewHolder(View itemView) {
            super(itemView);
            web = itemView.findViewById(R.id.web);
        }
    }
}
