/*
 * RecyclerView adapter that binds each AppealHistoryBean to a row showing time, type and reply
 * status, colours the status by its text, and reports row taps through ToDetail. It keeps the
 * caller's own list, so rows the caller appends appear once the caller notifies the view.
 */
package com.lanvavio.car8891.optimization.appeal;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.optimization.data.entity.AppealHistoryBean;
import com.facebook.R;

import java.util.List;

/**
 * 申诉记录适配器
 */
public class AppealHistoryAdapter extends RecyclerView.Adapter<AppealHistoryAdapter.HistoryViewHolder> {
    /**
     * This is the list object passed to the constructor, not a copy; the item count follows its
     * size.
     */
    private List<AppealHistoryBean> data;
    private LayoutInflater inflater;
    /**
     * Null until setToDetail is called; taps made before then are ignored.
     */
    private ToDetail toDetail;

    public AppealHistoryAdapter(Context context, List<AppealHistoryBean> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public void setToDetail(ToDetail toDetail) {
        this.toDetail = toDetail;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(inflater.inflate(R.layout.item_appeal_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {
        final AppealHistoryBean bean = data.get(position);
        holder.time.setText(bean.getTime());
        holder.type.setText(bean.getType());
        holder.reply.setText(bean.getAnswer());
        // Matches the exact text the activity writes for a replied record: replied rows show
        // orange (#FFF87F15), and every other status shows near-black (#FF1B1B1B).
        if ("已回復".equals(bean.getAnswer())) {
            holder.reply.setTextColor(Color.parseColor("#FFF87F15"));
        } else {
            holder.reply.setTextColor(Color.parseColor("#FF1B1B1B"));
        }
        // A new listener is set on each bind and captures the bean for that position, so a
        // recycled row reports the id of the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toDetail != null) {
                    toDetail.toDetail(bean.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView type;
        TextView reply;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            type = itemView.findViewById(R.id.type);
            reply = itemView.findViewById(R.id.reply);
        }
    }

    /**
     * Callback the host implements to open one record's detail by its question id.
     */
    interface ToDetail {
        void toDetail(String questionId);
    }
}
