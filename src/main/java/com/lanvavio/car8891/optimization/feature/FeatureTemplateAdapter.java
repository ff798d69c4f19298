/*
 * ListView adapter over a list of templates. Each row shows the title, remark and update time, and
 * its preview, delete and use buttons call TemplateActions with that row's entity. The adapter
 * keeps the caller's list object itself, so anyone changing getData() must call
 * notifyDataSetChanged afterwards.
 */
package com.lanvavio.car8891.optimization.feature;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.data.entity.FeatureTemplateEntity;

import java.util.List;

public class FeatureTemplateAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<FeatureTemplateEntity.FeatureEntity> mData;
    private TemplateActions mActions;

    public FeatureTemplateAdapter(Context context, List<FeatureTemplateEntity.FeatureEntity> data, TemplateActions actions) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mActions = actions;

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
        // Ids follow position, so after a removal every later row gets a new id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old view and is only refilled; a layout is inflated only when
        // none is given.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_feature, null);
        }
        TextView textView, textRemark, textLastUpdateTime;
        textView = convertView.findViewById(R.id.textView);
        textRemark = convertView.findViewById(R.id.textRemark);
        textLastUpdateTime = convertView.findViewById(R.id.textLastUpdateTime);
        FeatureTemplateEntity.FeatureEntity entity = mData.get(position);
        textView.setText(entity.getTitle());
        textRemark.setText(entity.getRemark());
        textLastUpdateTime.setText(entity.getUpdateTime());
        View btnPreview, btnDelete, btnUse;
        btnPreview = convertView.findViewById(R.id.btnPreview);
        btnDelete = convertView.findViewById(R.id.btnDelete);
        btnUse = convertView.findViewById(R.id.btnUse);
        // Listeners are replaced on every bind, so a recycled row calls back with the entity now
        // at its position, not the one it showed before.
        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActions.previewTemplate(entity);
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActions.deleteTemplate(entity);
            }
        });
        btnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActions.useTemplate(entity);
            }
        });
        return convertView;
    }

    /**
     * Callbacks the host screen implements; each receives the entity of the clicked row.
     */
    public interface TemplateActions {
        void previewTemplate(FeatureTemplateEntity.FeatureEntity entity);

        void deleteTemplate(FeatureTemplateEntity.FeatureEntity entity);

        void useTemplate(FeatureTemplateEntity.FeatureEntity entity);
    }

    public List<FeatureTemplateEntity.FeatureEntity> getData() {
        return mData;
    }
}
