/*
 * Shows one promotional row with three texts, three click targets and a countdown. The constructor
 * clamps the remaining milliseconds and starts a CountDownTimer that ticks once a minute. Each
 * tick writes the remaining time into longTime and into the most recently bound time view.
 * onBindViewHolder fills the texts from the first three list entries, wires the three click
 * targets, and renders the current longTime with the same day, hour and minute split. getText
 * builds the styled string for both paths, and cancelTimer stops the ticks.
 */
package com.lanvavio.car8891.optimization.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.optimization.publish.PublishActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.R;

import java.util.List;

class LaxinAdapter extends DelegateAdapter.Adapter<LaxinAdapter.LaxinVH> {
    private List<String> list;
    /**
     * Remaining milliseconds, updated on each tick and zeroed on finish, so a rebind shows the
     * latest value rather than the starting one.
     */
    private long longTime;
    private Context context;
    /**
     * Time view of the last bound holder; the timer writes to it, and until the first bind it is
     * null, so ticks then change only longTime.
     */
    private TextView timeView;
    private LayoutInflater inflater;
    private CountDownTimer timer;

    public LaxinAdapter(List<String> list, long longTime, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Negative input is clamped to zero before both the field and the timer use it; a
        // zero-length timer calls onFinish at once in start().
        longTime = longTime <= 0 ? 0 : longTime;
        this.longTime = longTime;

        // Ticks every 60,000 ms, so the minute figure changes once a minute, and seconds are never
        // shown.
        timer = new CountDownTimer(longTime, 60 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LaxinAdapter.this.longTime = millisUntilFinished;
                long time = millisUntilFinished;
                if (timeView != null) {
                    // Integer division splits the milliseconds: for 90,061,000 ms, day = 1, hour =
                    // 25 - 24 = 1 and min = 1501 - 1440 - 60 = 1, shown as 1 day, 01 hours, 01
                    // minutes, with the leftover second dropped.
                    final long day = time / (1000 * 60 * 60 * 24);
                    final long hour = (time / (1000 * 60 * 60)) - (day * 24);
                    final long min = ((time / (1000 * 60)) - (day * 24 * 60)) - (hour * 60);
                    // Hours and minutes are zero-padded to two digits, but days are not.
                    String hourStr = hour < 10 ? "0" + hour : "" + hour;
                    String minStr = min < 10 ? "0" + min : "" + min;
                    timeView.setText(getText("" + day, hourStr, minStr));
                }
            }

            @Override
            public void onFinish() {
                if (timeView != null) {
                    // On finish every figure reads 00, including days, which the tick and bind
                    // paths leave unpadded.
                    timeView.setText(getText("00", "00", "00"));
                }
                LaxinAdapter.this.longTime = 0;
            }
        };
        timer.start();
    }

    public List<String> getList() {
        return list;
    }

    /**
     * Stops the countdown, which would otherwise tick on until longTime runs out, holding this
     * adapter, its context and the time view.
     */
    void cancelTimer() {
        timer.cancel();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public LaxinVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LaxinVH(inflater.inflate(R.layout.item_laxin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LaxinVH holder, int position) {
        // The list needs at least three entries, in the order free, off and more text; a shorter
        // list throws IndexOutOfBoundsException here.
        holder.freeText.setText(list.get(0));
        holder.offText.setText(list.get(1));
        holder.moreText.setText(list.get(2));

        holder.free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the context to Activity, so the adapter must be built with an Activity
                // context; 28 is the request code for the result.
                PublishActivity.startActivityForResult((Activity) context, 28);
            }
        });

        holder.off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsTopActivity.startActivity(context, Constant.LA_XIN_TC_URL);
            }
        });

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, OnSaleActivity.class);
                context.startActivity(i);
            }
        });

        // Hands this holder's time view to the timer, so later ticks update what is on screen.
        timeView = holder.time;

        // Renders once at bind time, because the next tick may be up to a minute away.
        long time = longTime;
        final long day = time / (1000 * 60 * 60 * 24);
        final long hour = (time / (1000 * 60 * 60)) - (day * 24);
        final long min = ((time / (1000 * 60)) - (day * 24 * 60)) - (hour * 60);
        String hourStr = hour < 10 ? "0" + hour : "" + hour;
        String minStr = min < 10 ? "0" + min : "" + min;
        holder.time.setText(getText("" + day, hourStr, minStr));
    }

    /**
     * Joins six pieces: fixed labels at normal size in #FFF9D8, and the day, hour and minute
     * values at 1.5 times size in white. Each span covers only its own piece, because it is set on
     * a separate SpannableString before appending.
     */
    Spannable getText(String day, String hour, String min) {
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf("");
        SpannableString s = new SpannableString("僅剩");
        s.setSpan(new RelativeSizeSpan(1), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF9D8")), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(s);

        s = new SpannableString(day);
        s.setSpan(new RelativeSizeSpan(1.5f), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(s);

        s = new SpannableString("天");
        s.setSpan(new RelativeSizeSpan(1), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF9D8")), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(s);

        s = new SpannableString(hour);
        s.setSpan(new RelativeSizeSpan(1.5f), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(s);

        s = new SpannableString("小時");
        s.setSpan(new RelativeSizeSpan(1), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF9D8")), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(s);

        s = new SpannableString(min);
        s.setSpan(new RelativeSizeSpan(1.5f), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(s);

        s = new SpannableString("分");
        s.setSpan(new RelativeSizeSpan(1), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF9D8")), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(s);
        return builder;
    }

    @Override
    public int getItemCount() {
        // One promotional row per adapter, and binding never reads the position.
        return 1;
    }

    static class LaxinVH extends RecyclerView.ViewHolder {
        TextView time;
        TextView freeText, offText, moreText;
        View free, off, more;

        public LaxinVH(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            freeText = itemView.findViewById(R.id.free_text);
            offText = itemView.findViewById(R.id.off_text);
            moreText = itemView.findViewById(R.id.more_text);

            free = itemView.findViewById(R.id.free);
            off = itemView.findViewById(R.id.off);
            more = itemView.findViewById(R.id.more);
        }
    }
}
