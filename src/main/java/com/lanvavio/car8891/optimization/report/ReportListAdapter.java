/*
 * BaseAdapter over a list of report items that the caller owns and fills. Rows are bound through
 * ItemReportBinding, with a fresh ReportItemViewModel carrying the current contact callback and
 * seller flag. Changes to the list show up only after notifyDataSetChanged.
 */
package com.lanvavio.car8891.optimization.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.databinding.ItemReportBinding;
import com.lanvavio.car8891.optimization.data.entity.ReportItemEntity;

import java.util.List;

public class ReportListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ReportItemEntity> mData;
    private IContactOperation mOp;
    private boolean mIsSeller;

    /**
     * Keeps the caller's list reference, so items added to that list show up after
     * notifyDataSetChanged.
     */
    public ReportListAdapter(Context context, List<ReportItemEntity> data) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
    }

    public void setContactOp(IContactOperation op) {
        mOp = op;
    }

    public void setIsSeller(boolean isSeller) {
        mIsSeller = isSeller;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewDataBinding binding;
        if (view == null) {
            binding = DataBindingUtil.inflate(mInflater, 2131558875, parent, false);
            view = binding.getRoot();
            view.setTag(binding);
        } else {
            binding = (ViewDataBinding) view.getTag();
        }
        ReportItemViewModel vm = new ReportItemViewModel(mData.get(position), mOp, mIsSeller);
        ((ItemReportBinding) binding).setViewModel(vm);
        return view;
    }
}
