/*
 * Bottom dialog for booking or rebooking a visit: the user picks a date and one of two time
 * periods, then confirms. On creation it reads itemId and an optional bookedId from its arguments,
 * and getData loads the available dates with an auth token. The data observer fills a four-column
 * date grid and selects the first date, and setDayTime sets up the two period choices for the
 * selected date. Confirm gets a fresh token and calls vM.confirm for a new booking or vM.update
 * for an existing one. The result observer then refreshes the host and shows either a list screen
 * or FBResultDialog.
 */
package com.lanvavio.car8891.optimization.festival;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.DialogFbBinding;
import com.lanvavio.car8891.optimization.data.entity.FBEntity;
import com.lanvavio.car8891.optimization.data.entity.FBResultEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;

import java.util.ArrayList;

public class FBDialog extends DialogFragment {

    /**
     * Entry point for a new booking: no bookedId is set, so confirm books a new visit, and no
     * refreshable is attached.
     */
    public static void show(AppCompatActivity activity, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("itemId",id);
        FBDialog dialog = new FBDialog();
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(),"FBDialog");
    }

    /**
     * Entry point for changing an existing booking: bookedId turns confirm into an update, and
     * refreshable is told to reload once the change succeeds.
     */
    public static void show(Fragment fragment, String itemId, String id, IRefreshable refreshable) {
        Bundle bundle = new Bundle();
        bundle.putString("bookedId",id);
        bundle.putString("itemId",itemId);
        FBDialog dialog = new FBDialog();
        dialog.setArguments(bundle);
        dialog.refreshable = refreshable;
        dialog.show(fragment.getChildFragmentManager(),"FBDialog");
    }

    private DialogFbBinding binding;
    private FBViewModel vM;
    private UserLoginUtil userLoginUtil;
    private String itemId, bookedId;
    /**
     * selectedPos is an index into the date list, with -1 until data arrives. dayIndex picks the
     * period, 0 or 1, within that date.
     */
    private int selectedPos = -1, dayIndex;
    /**
     * The chosen period's times, kept so the result observer can pass them to FBListActivity.
     */
    private String start, end;
    private IRefreshable refreshable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vM = new FBViewModel(getActivity().getApplication());
        userLoginUtil = new UserLoginUtil(getActivity());
        if (getArguments() != null) {
            itemId = getArguments().getString("itemId");
            bookedId = getArguments().getString("bookedId");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fb, container, false);

        // Maps the checked radio to a period index; any other id leaves dayIndex unchanged.
        binding.group.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.cb0) {
                dayIndex = 0;
            } else if (checkedId == R.id.cb1) {
                dayIndex = 1;
            }
            binding.confirm.setEnabled(dayIndex != -1);
        });
        binding.cancel.setOnClickListener(v -> dismiss());

        MySharedPreferenceWrapper wrapper = new MySharedPreferenceWrapper(getContext());
        binding.confirm.setOnClickListener(v -> {
            userLoginUtil.getAuthToken(getActivity(), future -> {
                try{
                // Stops before any request when no date or period is chosen.
                if (selectedPos == -1 || dayIndex == -1) return;
                if (future != null && future.getResult() != null) {
                    final Bundle bundle = future.getResult();
                    String authToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    // Reads the period from the currently loaded data, so this relies on the data
                    // observer having run and set selectedPos.
                    FBEntity.DateListBean dateListBean = vM.data.getValue().getDateList().get(selectedPos);
                    start = dateListBean.getPeriodList().get(dayIndex).getStartTime();
                    end = dateListBean.getPeriodList().get(dayIndex).getEndTime();
                    // With no bookedId it books itemId; otherwise it updates bookedId, but only
                    // when itemId is also present.
                    if(bookedId == null){
                        vM.confirm(authToken, start, end, itemId);
                    }else if(itemId != null){
                        vM.update(authToken, start, end, bookedId);
                    }
                    // The tracking event is labelled with role and member id when a token was
                    // returned; the else branch logs the same event as logged out.
                    GaTimeStat.gaEvent("21購車節-詳情頁", "提交預約", wrapper.getRole() + "-" + wrapper.getMId());
                } else {
                    GaTimeStat.gaEvent("21購車節-詳情頁", "提交預約", "未登入");
                }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
        });


        vM.data.observe(getViewLifecycleOwner(), new Observer<FBEntity>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onChanged(FBEntity data) {
                // An empty or missing date list leaves the grid unset, and selectedPos stays -1,
                // so confirm does nothing.
                if (data.getDateList() == null || data.getDateList().size() == 0)
                    return;
                // Selects the first date by default and fills its periods before the adapter is
                // built, so the first item is drawn as selected.
                FBEntity.DateListBean dateListBean = data.getDateList().get(0);
                dateListBean.setSelected(true);
                selectedPos = 0;
                setDayTime(0);

                binding.shop.setText(data.getShopName());
                FBAdapter adapter = new FBAdapter();
                adapter.setData(data.getDateList());
                adapter.setItemClickListener((v, position, data1) -> {
                    // Clears the old selection flag first, so only one date is marked before the
                    // full redraw.
                    if (selectedPos != -1) {
                        adapter.getData().get(selectedPos).setSelected(false);
                    }
                    adapter.getData().get(position).setSelected(true);
                    selectedPos = position;
                    adapter.notifyDataSetChanged();
                    setDayTime(position);
                });
                binding.list.setLayoutManager(new GridLayoutManager(getContext(), 4));
                // Converts 10dp into pixels for the current screen density.
                int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                binding.list.addItemDecoration(new RecyclerView.ItemDecoration() {

                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Integer division by the column count gives the row, so only rows after
                        // the first get a top gap: position 5 gives 5/4 = 1 and gets the space,
                        // while position 3 gives 0 and does not.
                        if (parent.getChildAdapterPosition(view) / 4 != 0) {
                            outRect.top = space;
                        }
                    }
                });
                binding.list.setAdapter(adapter);
            }
        });

        vM.result.observe(getViewLifecycleOwner(), new Observer<FBResultEntity>() {
            @Override
            public void onChanged(FBResultEntity dataResult) {

                // An update shows a toast and refreshes tab 0 only when a refreshable is attached,
                // but it dismisses either way.
                if(bookedId != null){
                    if(refreshable != null){
                        Toast toast = Toast.makeText(getContext(),"修改成功",Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                        refreshable.refresh(0);
                    }
                    dismiss();
                }else{
                    if(refreshable != null){
                        refreshable.refresh(0);
                        refreshable.refresh(2);
                    }
                    // A null or zero count means no matching cars, which shows FBResultDialog
                    // instead of the list screen.
                    if (dataResult != null && dataResult.getCount() != null && dataResult.getCount() != 0) {
                        Intent intent = new Intent(getContext(), FBListActivity.class);
                        ArrayList<FBResultEntity.AutosBean> list = new ArrayList<>();
                        list.addAll(dataResult.getAutos());
                        intent.putParcelableArrayListExtra(FBListActivity.LIST_VALUE, list);
                        intent.putExtra(FBListActivity.START_TIME, start);
                        intent.putExtra(FBListActivity.END_TIME, end);
                        startActivity(intent);
                        dismiss();
                    } else {
                        dismiss();
                        FBResultDialog.show(FBDialog.this);
                    }
                }

            }
        });
        getData();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume so the window is already created: it pins the dialog to the bottom at
        // full width with a transparent background.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void getData() {
        // Fetches only while no data is loaded, so recreating the view keeps the loaded data and
        // skips a second request.
        if(vM.data.getValue() == null){
            userLoginUtil.getAuthToken(future -> {
                // If no token is returned or reading it throws, the request is still sent with an
                // empty token.
                String authToken = "";
                try{
                if (future != null && future.getResult() != null) {
                    final Bundle bundle = future.getResult();
                    authToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                }
                }catch (Exception e){
                    e.printStackTrace();
                }
                vM.getData(authToken, itemId);
            });
        }

    }

    /**
     * Assumes each date has at least two periods, at indexes 0 and 1. A period is enabled when its
     * disable flag is 0.
     */
    private void setDayTime(int position) {
        if (vM.data.getValue() == null || vM.data.getValue().getDateList().size() == 0) return;
        FBEntity.DateListBean dateListBean = vM.data.getValue().getDateList().get(position);
        binding.cb0.setText(dateListBean.getPeriodList().get(0).getLabel());
        binding.cb0.setEnabled(dateListBean.getPeriodList().get(0).getDisable() == 0);
        binding.cb1.setText(dateListBean.getPeriodList().get(1).getLabel());
        binding.cb1.setEnabled(dateListBean.getPeriodList().get(1).getDisable() == 0);
        // Prefers the first period. For example, when the first period has disable=1, cb1 is
        // checked and dayIndex becomes 1 even if the second period is disabled too.
        if (binding.cb0.isEnabled()) {
            binding.cb0.setChecked(true);
            dayIndex = 0;
        } else {
            binding.cb1.setChecked(true);
            dayIndex = 1;
        }
    }

}
