/*
 * Supplies one text row, inflated from item_label, to a vlayout DelegateAdapter using a
 * LinearLayoutHelper. The text given to the constructor is set on the label view each time the row
 * is bound. It cannot be changed afterwards, so a new label needs a new adapter.
 */
package com.lanvavio.car8891.optimization.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.R;

public class LabelAdapter extends DelegateAdapter.Adapter<LabelAdapter.VH> {
    private String text;
    private Context context;
    private LayoutInflater inflater;

    public LabelAdapter(Context context, String text) {
        this.context = context;
        this.text = text;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(inflater.inflate(R.layout.item_label, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.label.setText(text);
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the text, including null or empty.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 2 keeps label holders apart from the divider's type 4.
        return 2;
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView label;

        public VH(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
        }
    }
}
