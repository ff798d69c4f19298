/*
 * Binds booking rows, such as shop, car, time and address, into item_booked_info views for a
 * RecyclerView. The type passed to the constructor picks the row style: type 1 activates the
 * labels, enables change and cancel, and shows the expired tip when needed; type 2 turns the
 * button into a prize or arrival-status button; any other type shows a rebook label.
 */
package com.lanvavio.car8891.optimization.festival;

import android.view.View;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ItemBookedInfoBinding;
import com.lanvavio.car8891.optimization.common.widget.BaseRVAdapter;
import com.lanvavio.car8891.optimization.common.widget.BaseRVVH;
import com.lanvavio.car8891.optimization.data.entity.FBInfoEntity;

class FBInfoAdapter extends BaseRVAdapter<FBInfoEntity.ListBean, ItemBookedInfoBinding> {

    /**
     * Set once in the constructor and used for every row; the code checks for 1 and 2, and any
     * other value uses the last branch.
     */
    private int type;

    public FBInfoAdapter(int type) {
        this.type = type;
    }

    @Override
    public void onBindViewHolder(BaseRVVH<ItemBookedInfoBinding> holder, int position) {
        FBInfoEntity.ListBean bean = data.get(position);
        holder.binding.name.setText(bean.getShopName());

        // The expired tip shows only for type 1 rows with isExpired 1; setting GONE otherwise
        // clears a recycled view.
        if (type == 1 && bean.getIsExpired() == 1) {
            holder.binding.tvTip.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvTip.setVisibility(View.GONE);
        }

        holder.binding.car.setText(bean.getItemTitle());
        holder.binding.time.setText(bean.getAppointTime());
        holder.binding.address.setText(bean.getShopAddress());

        // Activated and enabled states follow only the adapter type, so every row in one adapter
        // looks alike.
        holder.binding.name.setActivated(type == 1);
        holder.binding.time.setActivated(type == 1);
        holder.binding.address.setActivated(type == 1);
        holder.binding.shop.setActivated(type == 1);
        holder.binding.timeLabel.setActivated(type == 1);
        holder.binding.address.setActivated(type == 1);
        holder.binding.change.setEnabled(type == 1);
        holder.binding.cancel.setEnabled(type == 1);
        holder.binding.btn.setActivated(type == 1);

        if (type == 1) {
            // isExpired 0 shows the scan-at-shop action with the selector background; any other
            // value shows the "arrived" text on the darker background.
            if (bean.getIsExpired() == 0) {
                holder.binding.btn.setText("到店掃碼抽現金");
                holder.binding.btn.setBackgroundResource(R.drawable.selector_btn_green_with_4dp_corners);
            } else {
                holder.binding.btn.setText("我已到店");
                holder.binding.btn.setBackgroundResource(R.drawable.dark_btn_green_with_4dp_corners);
            }
        } else if (type == 2) {
            // arriveType 0 shows a fixed label and keeps the button enabled; any other value shows
            // the server's arriveContent and disables it.
            if (bean.getArriveType() == 0) {
                holder.binding.btn.setText("查看獎品");
            } else {
                holder.binding.btn.setText(bean.getArriveContent());
            }
            holder.binding.btn.setEnabled(bean.getArriveType() == 0);
        } else {
            holder.binding.btn.setText("再次預約");
        }
    }


    @Override
    public int getItemLayout() {
        return R.layout.item_booked_info;
    }
}
