/*
 * Shows a single WebView row that loads the given URL, as one section of a DelegateAdapter list.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class YesSubAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private String url;

    public YesSubAdapter(Context context, String url) {
        this.url = url;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

   @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to wrap
        // the inflated layout.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_car_yes, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WebView webView = holder.itemView.findViewById(R.id.webView);
        // The URL is loaded again on every bind, so each rebind reloads the page.
        webView.loadUrl(url);
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
