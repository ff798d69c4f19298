package com.lanvavio.car8891.optimization.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.publish.PublishActivity;

import java.util.List;

class TCAdapter extends RecyclerView.Adapter<TCAdapter.VH> {
    List<TcqEntity> list;
    Context context;
    LayoutInflater inflater;

    public TCAdapter(Context context, List<TcqEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(inflater.inflate(R.layout.tc_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {

        // entity is final so the click listener reads this row's values.
        final TcqEntity entity = list.get(i);

        vh.time.setText(entity.deadline);
        vh.num.setText(entity.num);
        // A remain of "3" renders as 剩餘:3筆.
        vh.remain.setText("剩餘:" + entity.remain + "筆");

        // In-use rows get red text and unused rows get grey.
        if (entity.used) {
            vh.used.setText("使用中");
            vh.used.setTextColor(Color.parseColor("#FF0000"));
        } else {
            vh.used.setText("未使用");
            vh.used.setTextColor(Color.parseColor("#999999"));
        }

        vh.use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.from == 1) {
                    Intent intent = new Intent();
                    // No action or component is set, so the target is whichever activity matches
                    // this data URI.
                    intent.setData(Uri.parse("tc://8891/user/auto/manage?status=unsale"));
                    context.startActivity(intent);
                } else {
                    // Casting context to Activity needs the adapter to be built with an Activity,
                    // as TCActivity does; any other Context throws ClassCastException here.
                    PublishActivity.startActivityForResult((Activity) context, 28);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class VH extends RecyclerView.ViewHolder {
        TextView time, used, use, remain, num;

        public VH(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            used = itemView.findViewById(R.id.used);
            use = itemView.findViewById(R.id.use);
            remain = itemView.findViewById(R.id.remain);
            num = itemView.findViewById(R.id.num);
        }
    }
}
