/*
 * Supplies one block to a vlayout DelegateAdapter: a WebView that renders the given HTML string,
 * and a button that forwards taps to a LookDetailDescription callback. The block is laid out by a
 * LinearLayoutHelper, and getItemCount is fixed at one. The callback can be swapped through
 * setLook after construction.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.R;

public class DescriptionSubAdapter extends DelegateAdapter.Adapter<DescriptionSubAdapter.DescriptionViewHolder> {

    private LayoutInflater inflater;
    private String text;
    private LookDetailDescription look;

    public DescriptionSubAdapter(Context context, String text, LookDetailDescription look) {
        inflater = LayoutInflater.from(context);
        this.text = text;
        this.look = look;
    }

    public void setLook(LookDetailDescription look) {
        this.look = look;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public DescriptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DescriptionViewHolder(inflater.inflate(com.lanvavio.car8891.R.layout.item_description_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final DescriptionViewHolder holder, int position) {
        final WebView textView = holder.itemView.findViewById(R.id.text);
        TextView look = holder.itemView.findViewById(com.lanvavio.car8891.R.id.look);
        // JavaScript stays off, and the string is loaded as HTML in UTF-8 with a null base URL and
        // no history URL.
        textView.getSettings().setJavaScriptEnabled(false);
        textView.getSettings().setAppCacheEnabled(true);
        textView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the field at click time, so a callback set later by setLook
                // is used without rebinding, and a null callback makes the tap do nothing.
                if (DescriptionSubAdapter.this.look != null) {
                    DescriptionSubAdapter.this.look.lookDetailDescription();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class DescriptionViewHolder extends RecyclerView.ViewHolder {
        DescriptionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
