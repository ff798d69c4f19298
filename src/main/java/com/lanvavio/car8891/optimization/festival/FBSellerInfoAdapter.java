/*
 * Binds appointment rows whose look depends on the status type passed at construction. Type 1
 * activates the name, time, shop and time-label views, and shows a pending label, or a tip instead
 * for expired rows. Type 2 shows the arrival text in a disabled label. Any other type hides the
 * label. The fragment passes the same type it sends to the server, so every row in one adapter
 * shares it.
 */
package com.lanvavio.car8891.optimization.festival;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanvavio.car8891.databinding.ItemFbSellerInfoBinding;
import com.lanvavio.car8891.optimization.common.widget.BaseRVAdapter;
import com.lanvavio.car8891.optimization.common.widget.BaseRVVH;
import com.lanvavio.car8891.optimization.data.entity.FBSellerInfoEntity;

class FBSellerInfoAdapter extends BaseRVAdapter<FBSellerInfoEntity.ListBean, ItemFbSellerInfoBinding> {
    private int type;

    public FBSellerInfoAdapter(int type) {
        this.type = type;
    }

    @Override
    public int getItemLayout() {
        return 2131558815;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRVVH<ItemFbSellerInfoBinding> holder, int position) {
        FBSellerInfoEntity.ListBean bean = data.get(position);
        holder.binding.name.setText(bean.getAppointUser());
        holder.binding.car.setText(bean.getItemTitle());
        holder.binding.time.setText(bean.getAppointTime());

        holder.binding.name.setActivated(type == 1);
        holder.binding.time.setActivated(type == 1);
        holder.binding.shop.setActivated(type == 1);
        holder.binding.timeLabel.setActivated(type == 1);

        // The first button needs a non-empty IVR number, and it is disabled for type 3 whatever
        // the number.
        holder.binding.btn1.setEnabled(type != 3 && !TextUtils.isEmpty(bean.getIvrNumber()));

        if (type == 1) {
            holder.binding.label.setEnabled(true);
            holder.binding.label.setText("待到店");
            // Both visibilities are set on every bind, so a recycled row that was expired does not
            // keep its tip when reused for a current appointment.
            if(bean.getIsExpired()==1){
                holder.binding.label.setVisibility(View.GONE);
                holder.binding.tvTip.setVisibility(View.VISIBLE);
            }else{
                holder.binding.label.setVisibility(View.VISIBLE);
                holder.binding.tvTip.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            holder.binding.label.setEnabled(false);
            holder.binding.label.setText(bean.getArriveContent());
        } else {
            holder.binding.label.setVisibility(View.GONE);
        }
    }
}
