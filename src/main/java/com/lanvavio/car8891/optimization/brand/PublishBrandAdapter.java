/*
 * Shows the same expandable brand list as BrandPopAdapter, but each child row uses the
 * brand_content_select layout. Child rows show the brand's Chinese and English names and no
 * vehicle count. Group headers, the selection fields and click delivery come from the parent
 * class.
 */
package com.lanvavio.car8891.optimization.brand;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.buycar.BrandPopAdapter;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.BrandEntity;
import com.lanvavio.car8891.optimization.data.entity.GroupEntity;

import java.util.List;
import java.util.Map;

public class PublishBrandAdapter extends BrandPopAdapter {
    // 品牌expand
    public PublishBrandAdapter(Context context, List<GroupEntity> groupTitle, Map<String, List<BrandEntity>> data) {
        super(context, groupTitle, data);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.brand_content_select, null);
        }
        View selectedMark = convertView.findViewById(R.id.bc_iv_selected);
        ImageView icon = (ImageView) convertView.findViewById(R.id.bc_iv_content);
        TextView tvZh = (TextView) convertView.findViewById(R.id.bcs_tv_zh);
        TextView tvEn = (TextView) convertView.findViewById(R.id.bcs_tv_en);
        // 根据标签的key找到对应的品牌内容
        final BrandEntity brandEntity = mData.get(mGroupTitle.get(groupPosition).getKey()).get(childPosition);
        // A row matches when its id equals the selected brand's id. Drawing that row also records
        // its group and child index, so those indexes only change once the matching row is bound.
        if (mBrandEntity != null && mBrandEntity.getId().equals(brandEntity.getId())) {
            selectedMark.setVisibility(View.VISIBLE);
            mSelectedGroup = groupPosition;
            mSelectedChild = childPosition;
        } else {
            selectedMark.setVisibility(View.INVISIBLE);
        }

        ImageLoaderUtil.displayImage(brandEntity.getImage(), icon);
        tvZh.setText(brandEntity.getZhName());
        tvEn.setText(brandEntity.getEnName());

        // A new listener is set on every bind, so a recycled row reports its current position and
        // brand.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBrandChildItemClick(groupPosition, childPosition, brandEntity);
                }
            }
        });
        return convertView;
    }
}
