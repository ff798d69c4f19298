/*
 * Dialog for picking a cancellation reason from a supplied list, with free text for the 其他 option,
 * which it submits through FBCancelViewModel. show() sets the reason list, booking id and refresh
 * target before the framework creates the view. addItems then builds one radio button per reason
 * and uses the reason value as the button's view id, which is also the key into map. When the view
 * model reports success, the dialog closes and refreshes positions 0 and 2 of the refresh target.
 */
package com.lanvavio.car8891.optimization.festival;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.DlgFbCancelBinding;
import com.lanvavio.car8891.optimization.data.entity.FBInfoEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FBCancelDialog extends DialogFragment {

    private DlgFbCancelBinding binding;
    private List<FBInfoEntity.CancelReasonListBean> data;
    private IRefreshable refreshable;
    private String id;
    private FBCancelViewModel vM;
    /**
     * View id of the checked radio button, which equals that reason's value; it stays -1 until a
     * button is checked.
     */
    private int checkedId = -1;
    /**
     * Maps reason value to reason; if two reasons share a value, the later one in the list wins.
     */
    private Map<Integer, FBInfoEntity.CancelReasonListBean> map = new HashMap<>();

    /**
     * Public no-arg constructor so the framework can recreate the fragment. Build the dialog
     * through show(), which sets data, id and refreshable before showing.
     */
    public FBCancelDialog() {

    }

    public static void show(Fragment fragment, List<FBInfoEntity.CancelReasonListBean> data, String id, IRefreshable refreshable) {
        FBCancelDialog dialog = new FBCancelDialog();
        dialog.setData(data);
        dialog.setId(id);
        dialog.refreshable = refreshable;
        dialog.show(fragment.getChildFragmentManager(), "FBCancelDialog");
    }

    private void setData(List<FBInfoEntity.CancelReasonListBean> data) {
        this.data = data;
        map.clear();
        for (FBInfoEntity.CancelReasonListBean bean : data) {
            map.put(bean.getValue(), bean);
        }
    }

    private void setId(String id) {
        this.id = id;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vM = new FBCancelViewModel(getActivity().getApplication());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dlg_fb_cancel, container, false);
        binding = DataBindingUtil.bind(root);
        binding.cancel.setOnClickListener(v -> dismiss());
        // Disabled until a reason is checked, so a click cannot arrive while checkedId is still
        // -1.
        binding.confirm.setEnabled(false);
        binding.confirm.setOnClickListener(v -> {
            // For 其他 the typed text is sent as the reason content; for any other reason its label
            // is sent.
            if ("其他".equals(map.get(checkedId).getLabel())) {
                vM.send(map.get(checkedId).getValue(), id, binding.edit.getText().toString());
            } else {
                vM.send(map.get(checkedId).getValue(), id, map.get(checkedId).getLabel());
            }
        });
        binding.edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps confirm enabled only while the free-text field has text.
                binding.confirm.setEnabled(!TextUtils.isEmpty(binding.edit.getText()));
            }
        });
        binding.edit.setVisibility(View.GONE);
        // 原因加载
        addItems();

        // Bound to the view's lifecycle so observation stops once the dialog's view is destroyed.
        vM.succeed.observe(getViewLifecycleOwner(), b -> {
            if (b) {
                dismiss();
                if (refreshable != null) {
                    // Positions 0 and 2 are the pages refreshed after a cancel.
                    refreshable.refresh(0);
                    refreshable.refresh(2);
                }
            }
        });
        return root;
    }


    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background lets the layout's own background shape show at its
        // edges.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    private void addItems() {
        if (data == null) return;
        for (FBInfoEntity.CancelReasonListBean bean : data) {
            View layout = LayoutInflater.from(getContext()).inflate(2131558812, binding.group, false);
            RadioButton rb = (RadioButton) layout;
            rb.setText(bean.getLabel());
            binding.group.addView(layout);
            // The button id becomes the reason value, so the group reports that value as the
            // checked id; a reason with value 4 reports id 4, and map.get(4) returns that reason.
            rb.setId(bean.getValue());
        }

        binding.group.setOnCheckedChangeListener((group, id) -> {
            checkedId = id;
            if ("其他".equals(map.get(id).getLabel())) {
                binding.edit.setVisibility(View.VISIBLE);
                binding.confirm.setEnabled(!TextUtils.isEmpty(binding.edit.getText()));
            } else {
                binding.edit.setVisibility(View.GONE);
                binding.edit.setText(null);
                // Must come after setText(null), because that call fires the text watcher, which
                // disables confirm for the empty field.
                binding.confirm.setEnabled(true);
            }
        });
    }
}
