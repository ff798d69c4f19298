/*
 * Fills three-column grid cells of a vlayout DelegateAdapter from a list of MemberItem, each
 * showing the item's display value as a number with its text as a name. A click runs the item's
 * listener if set, otherwise starts an Intent with the item's uri.
 */
package com.lanvavio.car8891.optimization.member;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.List;

/**
 * MemberAdapter2
 * 三列
 */
public class MemberAdapter2 extends DelegateAdapter.Adapter<MemberAdapter2.VH> {
    private Context context;
    private List<MemberItem> data;
    private LayoutInflater inflater;

    public MemberAdapter2(Context context, List<MemberItem> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new GridLayoutHelper(3);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, which differs from the 3 used by MemberAdapter1.
        return 1;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(inflater.inflate(2131558849, parent, false));
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // Appending "" turns the int into a String so setText shows the number itself, whereas
        // setText(int) would look it up as a string resource id; display 12 shows "12".
        holder.num.setText(data.get(position).display + "");
        holder.name.setText(data.get(position).text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.get(position).listener != null) {
                    // holder.itemView is the view this listener is attached to, so the listener
                    // receives the clicked cell.
                    data.get(position).listener.onClick(holder.itemView);
                } else {
                    Intent intent = new Intent();
                    intent.setData(data.get(position).uri);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView num, name;

        public VH(View itemView) {
            super(itemView);
            num = itemView.findViewById(2131363501);
            name = itemView.findViewById(2131363446);
        }
    }
}
