/*
 * Shows a booking's car and shop details and lets the buyer close it with a day, optional advice
 * text and checked reasons. onCreate has the buyerEntity observer fill the screen and wire the
 * date picker and confirm button, then asks the view model to load data for the ID extra. On
 * confirm, the checked reason values, the chosen or original appointment day and the advice go to
 * clientClose. When buyerResult fires, the activity sets RESULT_OK, finishes and posts a sticky
 * RefreshEvent for indexes 0 and 1.
 */
package com.lanvavio.car8891.optimization.festival;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ActBuyerCloseBinding;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.BuyerCloseEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class FBBuyerCloseActivity extends BaseActivity {

    FBCloseViewModel vM;
    ActBuyerCloseBinding binding;
    FBDatePicker picker;
    /**
     * One slot per reason row, holding that reason's value while its box is checked and 0
     * otherwise; addReasons rebuilds it.
     */
    private int[] reason;


    /**
     * Started for a result so the caller receives RESULT_OK under the given request code after a
     * successful submit.
     */
    public static void start(Activity activity, String id, int code) {
        Intent intent = new Intent(activity, FBBuyerCloseActivity.class);
        intent.putExtra("ID", id);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vM = new FBCloseViewModel(getApplication());
        binding = DataBindingUtil.setContentView(this, R.layout.act_buyer_close);

        binding.llBack.setOnClickListener(v -> finish());
        vM.buyerEntity.observe(this, data -> {
            if (data == null) return;

            binding.seller.setText(data.getAuto().getShopName());
            binding.tvAddress.setText(data.getAuto().getAddress());
            ImageLoaderUtil.displayImage(data.getAuto().getImage(), binding.ivCover);
            binding.tvTitle.setText(data.getAuto().getItemTitle());
            binding.tvSubtitle.setText(data.getAuto().getMakeDate() + "|" + data.getAuto().getMile() + "|" + data.getAuto().getTab());
            // When the price contains 萬, only its final character is drawn at 11dp and in bold,
            // because both spans cover length-1 to length.
            if (data.getAuto().getPrice() != null && data.getAuto().getPrice().contains("萬")) {
                SpannableString spannableString = new SpannableString(data.getAuto().getPrice());
                spannableString.setSpan(new AbsoluteSizeSpan(11, true), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.tvPrice.setText(spannableString);
            } else {
                binding.tvPrice.setText(data.getAuto().getPrice());
            }
            // Parses and formats days as yyyy-MM-dd; the picker listener and the confirm handler
            // both use this one instance.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
            binding.tvTime.setText(data.getAppoint().getAppointDay());
            binding.tvTime.setOnClickListener(v -> {
                try {
                    Date first = format.parse(data.getAppoint().getAppointDay());
                    Date current = format.parse(data.getAppoint().getCurrentDay());
                    // The picker is built once from the parsed appointment and current days, using
                    // 0 where a parse returns null; later taps reshow the same instance, so its
                    // chosen date is kept.
                    if (picker == null) {
                        picker = FBDatePicker.show(this, first != null ? first.getTime() : 0,
                                current != null ? current.getTime() : 0, first != null ? first.getTime() : 0, new CalendarView.OnDateChangeListener() {
                                    @Override
                                    public void onSelectedDayChange(@NonNull CalendarView calendarView, int y, int m, int d) {
                                        // The shown day comes from picker.getTime() rather than
                                        // the y, m and d arguments.
                                        binding.tvTime.setText(format.format(new Date(picker.getTime())));
                                    }
                                });
                    } else {
                        picker.show(getSupportFragmentManager(), picker.getTag());
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            });

            addReasons(data.getReasonList());
            binding.cvConfirm.setOnClickListener(v -> {
                String id = getIntent().getStringExtra("ID");
                String advice = binding.edtAdvice.getText().toString();

                // Counts the checked reasons first to size the array; for example, reason {3,0,5}
                // gives size 2 and ss {"3","5"}, and no checked reasons sends null instead of an
                // empty array.
                int size = 0;
                for (int re : reason) {
                    if (re != 0) size++;
                }

                String[] ss;
                if (size > 0) {
                    ss = new String[size];
                    int i = 0;
                    for (int re : reason) {
                        if (re != 0) {
                            ss[i] = String.valueOf(re);
                            i++;
                        }
                    }
                } else {
                    ss = null;
                }

                String day;
                // With no picker the buyer never opened it, so the original appointment day is
                // sent.
                if (picker != null) {
                    day = format.format(new Date(picker.getTime()));
                } else {
                    day = data.getAppoint().getAppointDay();
                }
                vM.clientClose(id, day, advice, ss);
            });
        });

        vM.buyerResult.observe(this, data -> {
            Toast toast = Toast.makeText(this, "提交成功", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            setResult(RESULT_OK);
            finish();
            // Posted as sticky so a subscriber that registers with EventBus after this activity
            // finishes still receives it; 0 and 1 are the page positions to refresh.
            RefreshEvent event = new RefreshEvent();
            event.indexes = new int[]{0, 1};
            EventBus.getDefault().postSticky(event);
        });

        // 获取列表
        vM.getData(getIntent().getStringExtra("ID"));
    }

    @Override
    protected void trackScreen() {

    }

    /**
     * Inflates one checkbox row per reason into llReasons and resizes the reason array to match.
     * Each row's listener stores its reason's value at its own index while checked, stores 0 when
     * unchecked, and mirrors the check state onto the row's selected state.
     */
    private void addReasons(List<BuyerCloseEntity.ReasonListBean> data) {
        LayoutInflater inflater = LayoutInflater.from(this);
        reason = new int[data.size()];
        for (int i = 0; i < data.size(); i++) {
            reason[i] = 0;
            View view = inflater.inflate(2131558814, binding.llReasons, false);
            CheckBox rb = view.findViewById(R.id.rb);
            rb.setText(data.get(i).getLabel());
            int finalI = i;
            rb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                view.setSelected(isChecked);
                reason[finalI] = isChecked ? data.get(finalI).getValue() : 0;
            });
            binding.llReasons.addView(view);
        }
    }


}
