/*
 * Lets the user pick cars from a list passed in the starting intent and book them together for a
 * time window also passed in as extras. Up to the first three cars are preselected, taps toggle
 * selection and keep `ids` in step, and the book button is enabled only while at least one id is
 * chosen. Booking first fetches an auth token, then calls `FBViewModel.confirm`. Each result
 * emitted opens a dialog whose dismissal or button closes the activity.
 */
package com.lanvavio.car8891.optimization.festival;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ActFbListBinding;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.data.entity.FBResultEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;

import java.util.ArrayList;
import java.util.List;

public class FBListActivity extends BaseActivity {
    /**
     * Intent extra keys that callers use to pass the car list and the booking window.
     */
    public static String LIST_VALUE = "LIST_VALUE";
    public static String START_TIME = "START_TIME";
    public static String END_TIME = "END_TIME";
    private List<FBResultEntity.AutosBean> data;
    private UserLoginUtil userLoginUtil;
    private String startTime, endTime;
    /**
     * Ids of the selected cars as strings, in selection order; these are sent to `confirm`.
     */
    private List<String> ids = new ArrayList<>();
    private FBViewModel viewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActFbListBinding binding = DataBindingUtil.setContentView(this, R.layout.act_fb_list);
        binding.check.setOnClickListener(v -> {
            startActivity(new Intent(this, FBManageActivity.class));
        });
        viewModel = new FBViewModel(getApplication());
        binding.bar.setBackListener(view -> finish());
        binding.textBack.setOnClickListener(view -> finish());
        binding.text.setText(Html.fromHtml(getString(2131886820)));
        userLoginUtil = new UserLoginUtil(this);
        MySharedPreferenceWrapper preferenceWrapper = new MySharedPreferenceWrapper(this);
        binding.book.setOnClickListener(view -> {
            // `confirm` runs only when a token result is present; otherwise the tap does nothing,
            // and exceptions are only printed.
            userLoginUtil.getAuthToken(this, future -> {
                try {
                    if (future != null && future.getResult() != null) {
                        String authToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                        // `startTime` and `endTime` are read at the end of `onCreate`, but are
                        // used only here after a later tap, so they are set by then.
                        viewModel.confirm(authToken, startTime, endTime, ids.toArray(new String[ids.size()]));
                        GaTimeStat.gaEvent("21購車節-詳情頁", "同時預約", preferenceWrapper.getMId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
        viewModel.result.observe(this, result -> {
            FBResultDialog fbResultDialog = new FBResultDialog();
            fbResultDialog.setCancelListener(dialog -> {
                finish();
            });
            fbResultDialog.setClickListener((dialog, which) -> {finish();});
            fbResultDialog.show(getSupportFragmentManager(),"FBResultDialog");
        });
        data = getIntent().getParcelableArrayListExtra(LIST_VALUE);
        if (data != null) {
            // With 5 cars the first 3 are preselected, with 2 both are, and with 0 none are and
            // the button stays disabled.
            int default_selected = Math.min(3, data.size());
            for (int i = 0; i < default_selected; i++) {
                data.get(i).setSelected(1);
                ids.add("" + data.get(i).getId());
            }
            binding.book.setEnabled(ids.size() > 0);
            binding.list.setLayoutManager(new LinearLayoutManager(this));
            FBListAdapter adapter = new FBListAdapter();
            adapter.setItemClickListener((item, pos, type) -> {
                // Flips the item's boolean state, then mirrors it as 1 or 0 on the data entry at
                // `pos` and adds or removes its id.
                item.setSelected(!item.isSelected());
                data.get(pos).setSelected(item.isSelected() ? 1 : 0);
                if (item.isSelected()) {
                    ids.add("" + data.get(pos).getId());
                } else {
                    // Removes the first string equal to this id from the list.
                    ids.remove("" + data.get(pos).getId());
                }
                binding.book.setEnabled(ids.size() > 0);
            });
            adapter.setData(data);
            binding.list.setAdapter(adapter);
        }
        // If the extras are absent, both values are null and are passed to `confirm` that way.
        startTime = getIntent().getStringExtra(START_TIME);
        endTime = getIntent().getStringExtra(END_TIME);
    }

    @Override
    protected void trackScreen() {

    }
}
