/*
 * Lays out the basic-info entries as a vlayout grid and binds each one to a data-binding item.
 * Entries before the first one of type 2 share one plain three-column range. From that entry to
 * the end, the list is cut into rows of four, and each row's columns are weighted by the measured
 * width of its own entries' sub names. onCreateLayoutHelper builds the ranges from the list as it
 * is at that moment. Binding then shows either the name text or the image, depending on each
 * entry's type.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.databinding.ItemBasicInfoBinding;
import com.lanvavio.car8891.optimization.common.utils.TextUtil;
import com.lanvavio.car8891.optimization.data.entity.BasicInfoEntity;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.RangeGridLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class BasicInfoSubAdapter extends DelegateAdapter.Adapter<BasicInfoSubAdapter.BasicInfoViewHolder> {
    /**
     * Stored by reference from the constructor, so the caller and this adapter share the same
     * list.
     */
    private List<BasicInfoEntity> basicInfoList;

    private LayoutInflater inflater;

    public BasicInfoSubAdapter(Context context, List<BasicInfoEntity> basicInfoList) {
        this.inflater = LayoutInflater.from(context);
        this.basicInfoList = basicInfoList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        // The helper starts with four columns, and the range styles added below set the columns
        // for each range of positions.
        RangeGridLayoutHelper rangeGridLayoutHelper = new RangeGridLayoutHelper(4);

        // index of the first item of type 2, or -1 if there is none
        int index = -1;
        for (int i = 0; i < basicInfoList.size(); i++) {
            if (basicInfoList.get(i).getType() == 2) {
                index = i;
                break;
            }
        }

        // The shared style for the uniform leading part, with three equal columns.
        RangeGridLayoutHelper.GridRangeStyle gridRangeStyle5 = new RangeGridLayoutHelper.GridRangeStyle();
        gridRangeStyle5.setSpanCount(3);


        // Example: types [0,1,0,2,2,2,2,2] give index 3. Positions 0..2 get three even columns,
        // positions 3..6 form one weighted row, and position 7 forms a row of its own.
        if(index==-1){//所有item一样
            rangeGridLayoutHelper.addRangeStyle(0, basicInfoList.size() - 1, gridRangeStyle5);
        }else if(index==0){//所有item都变化
            // When index is 0 this copy holds the whole list, so every position gets a weighted
            // row.
            List<BasicInfoEntity> temp=new ArrayList<>();
            for(int i=index;i<basicInfoList.size();i++){
                temp.add(basicInfoList.get(i));
            }
            addWeightedRows(rangeGridLayoutHelper, 0, temp);
        }else{
            rangeGridLayoutHelper.addRangeStyle(0, index - 1, gridRangeStyle5);
            List<BasicInfoEntity> temp=new ArrayList<>();
            for(int i=index;i<basicInfoList.size();i++){
                temp.add(basicInfoList.get(i));
            }
            addWeightedRows(rangeGridLayoutHelper, index, temp);
        }


        return rangeGridLayoutHelper;
    }

    // weights proportional to the text width of each sub name, in percent
    private void setWeights(RangeGridLayoutHelper.GridRangeStyle gridRangeStyle, List<BasicInfoEntity> temp) {
        // With no style or no entries there is nothing to weigh, and the style keeps its default
        // weights.
        if(gridRangeStyle==null||temp==null||temp.size()==0)
            return;
        Paint paint=new Paint();
        int sum=0;
        for(BasicInfoEntity entity:temp){
            sum += TextUtil.textWidth(paint,entity.getSubName());
        }
        float[] size= new float[temp.size()];
        for(int i=0;i<size.length;i++){
            // Each weight is the entry's share of the total width, scaled to 100. Example: widths
            // 20 and 60 give a sum of 80 and weights 25 and 75.
            size[i]=TextUtil.textWidth(paint,temp.get(i).getSubName())*1f*100/sum;
        }
        gridRangeStyle.setWeights(size);
    }

    // one four-column range per row, each weighted by its own entries only
    private void addWeightedRows(RangeGridLayoutHelper helper, int start, List<BasicInfoEntity> temp) {
        // Example: six entries starting at position 3 give rows 3..6 and 7..8. The second row is
        // weighted over its two entries only.
        for (int i = 0; i < temp.size(); i += 4) {
            int end = Math.min(i + 4, temp.size());
            RangeGridLayoutHelper.GridRangeStyle rowStyle = new RangeGridLayoutHelper.GridRangeStyle();
            rowStyle.setSpanCount(4);
            setWeights(rowStyle, temp.subList(i, end));
            // Adding start turns indices into temp back into adapter positions.
            helper.addRangeStyle(start + i, start + end - 1, rowStyle);
        }
    }

    static class BasicInfoViewHolder extends RecyclerView.ViewHolder {

        ItemBasicInfoBinding binding;

        public BasicInfoViewHolder(ItemBasicInfoBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

    @Override
    public BasicInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, because RecyclerView adds the item view itself.
        ItemBasicInfoBinding binding = DataBindingUtil.inflate(
                inflater, 2131558767, parent, false);
        return new BasicInfoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BasicInfoViewHolder holder, int position) {
        holder.binding.setBasicInfo(basicInfoList.get(position));
        int type = basicInfoList.get(position).getType();
        // Types 0 and 1 show the name text, and type 2 shows the image. Any other type leaves both
        // views as the recycled holder last had them.
        switch (type) {
            case 0:
            case 1:
                holder.binding.nameTv.setVisibility(View.VISIBLE);
                holder.binding.image.setVisibility(View.GONE);
                break;
            case 2:
                holder.binding.nameTv.setVisibility(View.GONE);
                holder.binding.image.setVisibility(View.VISIBLE);
                break;
        }
        holder.binding.setBasicInfo(basicInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return basicInfoList.size();
    }
}
