/*
 * A ListView adapter for car tag rows. Each row shows the tag label, parsed as HTML, beside an
 * icon chosen from the tag's integer code. Rows are recycled through a ViewHolder stored as the
 * view's tag, so findViewById runs only when a new row is inflated.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.view.ui.compare.AbsListAdapter;
import com.lanvavio.car8891.optimization.data.entity.CarInfoEntity;

import java.util.List;

public class NormalItemAdapter extends AbsListAdapter<CarInfoEntity.TagBean>{
    public NormalItemAdapter(Context context, List<CarInfoEntity.TagBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null root drops the layout root's own layout params, so the list
            // supplies default ones.
            convertView = mInflater.inflate(R.layout.car_info_normal_item, null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.icon);
            holder.textView = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarInfoEntity.TagBean bean = mList.get(position);
        holder.textView.setText(Html.fromHtml(bean.label));
        Drawable drawable = getDrawable(bean.icon);
        // A null drawable clears any icon a recycled row kept from its previous tag.
        holder.icon.setImageDrawable(drawable);
        return convertView;
    }

    /**
     * Codes 0 and 20 both give the installment icon, 10 gives the insurance icon and 1 gives the
     * balloon icon. Any other code leaves id at -1 and returns null.
     */
    private Drawable getDrawable(int resId)
    {
        int id = -1;
        switch (resId){
            case 0:
                // 分期
                id = R.drawable.ic_installment;
                break;

            case 10:// 全車險
                id = R.drawable.ic_insurance;
                break;

            case 20:// 部份車險
                id = R.drawable.ic_installment;
                break;

            case 1:
                id = R.drawable.ic_balloon;
                break;
            default:
                break;
        }
        return id == -1 ? null : ContextCompat.getDrawable(mInflater.getContext(), id);
    }

    private class ViewHolder {
        private TextView textView;
        private AppCompatImageView icon;
    }
}
