/*
 * An expandable list adapter for brands grouped under labels. mGroupTitle orders the groups, and
 * each group's key looks up its brands in mData. A type 0 group draws all its brands as an icon
 * row inside the header and has no children. A type 1 group draws a plain label, with its brands
 * as child rows showing name and count. Selection is kept in mBrandEntity plus a group and child
 * index. Header icon clicks go to onBrandGroupItemClick and child clicks to onBrandChildItemClick.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.widget.ButtonGroupView;
import com.lanvavio.car8891.optimization.data.entity.BrandEntity;
import com.lanvavio.car8891.optimization.data.entity.GroupEntity;

import java.util.List;
import java.util.Map;

public class BrandPopAdapter extends BaseExpandableListAdapter {
    protected LayoutInflater mInflater;
    protected List<GroupEntity> mGroupTitle; // 品牌标签
    protected Map<String, List<BrandEntity>> mData; // 品牌内容
    protected BrandEntity mBrandEntity; // 当前传过来的品牌
    /**
     * Both start at 0, so until a match is found they point at the first child of the first group.
     */
    protected int mSelectedGroup;
    protected int mSelectedChild;

    protected IOnBrandItemClickListener mListener;

    // 品牌expand
    public BrandPopAdapter(Context context, List<GroupEntity> groupTitle, Map<String, List<BrandEntity>> data) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mGroupTitle = groupTitle;
        this.mData = data;
    }

    @Override
    public int getGroupCount() {
        return mGroupTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int type = getGroupType(groupPosition);
        // Type 0 groups report no children because their brands are drawn inside the header. Every
        // type 1 key must have an entry in mData, or the lookup's null result throws on size().
        return type == 0 ? 0 : mData.get(mGroupTitle.get(groupPosition).getKey()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's key string, not the GroupEntity.
        return mGroupTitle.get(groupPosition).getKey();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(mGroupTitle.get(groupPosition).getKey()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The ids are always 0, which works only because hasStableIds returns false.
        return 0L;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0L;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group types must be 0 or 1, matching getGroupTypeCount.
        int type = getGroupType(groupPosition);
        switch (type) {
            case 1:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.model_window_item, null);
                }
                TextView tvContent = (TextView) convertView.findViewById(R.id.day);
                tvContent.setText(mGroupTitle.get(groupPosition).getKey());
                break;
            case 0:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.h_list_item, null);
                }
                TextView tvRemark = (TextView) convertView.findViewById(R.id.remark);
                tvRemark.setText(mGroupTitle.get(groupPosition).getKey());
                ButtonGroupView buttonGroupView = (ButtonGroupView) convertView.findViewById(R.id.bgv_gv);
                // A recycled header still holds the previous group's icons, so they are cleared
                // before this group's are added.
                buttonGroupView.removeAllViews();
                List<BrandEntity> data = mData.get(mGroupTitle.get(groupPosition).getKey());
                int length = data.size();
                // There is one icon view per brand. setViews runs only when there is at least one,
                // so an empty group leaves the icon row cleared.
                View views[] = new View[length];
                View layout;
                for (int i = 0; i < length; i++) {
                    layout = mInflater.inflate(R.layout.home_member, null);
                    ImageView icon = (ImageView) layout.findViewById(R.id.hm_icon);
                    TextView title = (TextView) layout.findViewById(R.id.bc_tv_name);
                    final BrandEntity brandEntity = data.get(i);
                    ImageLoaderUtil.displayImage(brandEntity.getImage(), icon);
                    title.setText(brandEntity.getEnName());

                    // Each icon keeps its own brand, so a click reports that brand together with
                    // the header's group position.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onBrandGroupItemClick(groupPosition, brandEntity);
                            }
                        }
                    });
                    views[i] = layout;
                }
                if (length > 0) {
                    buttonGroupView.setViews(views);
                }
                break;
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.brand_content, null);
        }
        View selectedMark = convertView.findViewById(R.id.bc_iv_selected);
        ImageView icon = (ImageView) convertView.findViewById(R.id.bc_iv_content);
        TextView tvName = (TextView) convertView.findViewById(R.id.bc_tv_name);
        TextView tvCount = (TextView) convertView.findViewById(R.id.bc_tv_count);
        // 根据标签的key找到对应的品牌内容
        final BrandEntity brandEntity = mData.get(mGroupTitle.get(groupPosition).getKey()).get(childPosition);
        // Drawing the selected row also records its indexes, which keeps getSelectedGroup and
        // getSelectedChild in step with what is shown.
        if (mBrandEntity != null && mBrandEntity.getId().equals(brandEntity.getId())) {
            selectedMark.setVisibility(View.VISIBLE);
            mSelectedGroup = groupPosition;
            mSelectedChild = childPosition;
        } else {
            selectedMark.setVisibility(View.INVISIBLE);
        }

        ImageLoaderUtil.displayImage(brandEntity.getImage(), icon);
        String name = "";
        // With English name A and name B the label is "A-B". If only one is present, it is used
        // alone. If neither is present, the label stays empty.
        if (!TextUtils.isEmpty(brandEntity.getName()) && !TextUtils.isEmpty(brandEntity.getEnName())) {
            name = brandEntity.getEnName() + "-" + brandEntity.getName();
        } else if (!TextUtils.isEmpty(brandEntity.getName())) {
            name = brandEntity.getName();
        } else if (!TextUtils.isEmpty(brandEntity.getEnName())) {
            name = brandEntity.getEnName();
        }
        tvName.setText(name);
        // The count is followed by 輛, so a count of 12 shows as 12輛.
        tvCount.setText(brandEntity.getCount() + "輛");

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

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return mGroupTitle.get(groupPosition).getType();
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    /**
     * Returns the adapter's own list, not a copy; changes to it need notifyDataSetChanged.
     */
    public List<GroupEntity> getGroupTitle() {
        return mGroupTitle;
    }

    public Map<String, List<BrandEntity>> getDataMap() {
        return mData;
    }

    public void setOnBrandClickListener(IOnBrandItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * brandEntity must not be null. The lookup may replace mBrandEntity with the list's own entry
     * that has the same id. Nothing is redrawn.
     */
    public void initBrandState(BrandEntity brandEntity) {
        this.mBrandEntity = brandEntity;
        setSelectedPosition(brandEntity.getId());
    }

    /**
     * Only the brand changes here. The indexes update when the matching child row is drawn during
     * the refresh.
     */
    public void setSelectedBrand(BrandEntity brandEntity) {
        this.mBrandEntity = brandEntity;
        notifyDataSetChanged();
    }

    public BrandEntity getSelectedBrand() {
        return mBrandEntity;
    }

    public int getSelectedGroup() {
        return mSelectedGroup;
    }

    public int getSelectedChild() {
        return mSelectedChild;
    }

    /**
     * Scans every child of every group. With duplicate ids the last match wins. Type 0 groups
     * report no children, so brands shown only as header icons are never matched. An empty id
     * leaves the selection as it is.
     */
    private void setSelectedPosition(String brandId) {
        if (TextUtils.isEmpty(brandId)) {
            return;
        }
        for (int i = 0; i < getGroupCount(); i++) {
            for (int j = 0; j < getChildrenCount(i); j++) {
                BrandEntity brandEntity = (BrandEntity) getChild(i, j);
                if (brandId.equals(brandEntity.getId())) {
                    mSelectedGroup = i;
                    mSelectedChild = j;
                    mBrandEntity = brandEntity;
                }
            }
        }
    }

    public interface IOnBrandItemClickListener {
        void onBrandGroupItemClick(int groupPosition, BrandEntity entity);

        void onBrandChildItemClick(int groupPosition, int childPosition, BrandEntity entity);
    }
}
