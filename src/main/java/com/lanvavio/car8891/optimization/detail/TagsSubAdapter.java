/*
 * Shows a single row of three car tags, each a label with an icon, in a linear vlayout section.
 * The isReal flag given at construction picks the layout in onCreateViewHolder and the binding
 * cast in onBindViewHolder. The real layout also gets a booking callback and can swap its image
 * for a festival variant, while the other layout is told isReal is false. Icons come from
 * getDrawable, which maps numeric icon codes to drawables.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ItemTagsBinding;
import com.lanvavio.car8891.databinding.RealItemTagsBinding;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.data.entity.CarInfoEntity;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.List;

public class TagsSubAdapter extends DelegateAdapter.Adapter<TagsSubAdapter.TagsViewHolder> {

    private LayoutInflater inflater;
    private boolean isReal;
    private ClickTags clickTags;
    /**
     * Must hold at least three entries: bind reads indices 0 to 2 without a size check, and a
     * shorter list throws IndexOutOfBoundsException.
     */
    private List<CarInfoEntity.TagBean> tagBeans;
    /**
     * Passed only to the real layout's binding.
     */
    private Booking booking;

    public TagsSubAdapter(Context context, boolean isReal, List<CarInfoEntity.TagBean> tagBeans) {
        this.isReal = isReal;
        this.tagBeans = tagBeans;
        inflater = LayoutInflater.from(context);
    }

    public void setClickTags(ClickTags clickTags) {
        this.clickTags = clickTags;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public TagsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // isReal is assigned only in the constructor, so the cast in onBindViewHolder always
        // matches the layout chosen here.
        if (isReal) {
            RealItemTagsBinding binding = DataBindingUtil.inflate(inflater, R.layout.real_item_tags, parent, false);
            return new TagsViewHolder(binding);
        } else {
            ItemTagsBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_tags, parent, false);
            return new TagsViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(TagsViewHolder holder, int position) {
        if (isReal) {
            RealItemTagsBinding binding = (RealItemTagsBinding) holder.binding;
            binding.setTag0(tagBeans.get(0).label);
            binding.setTag1(tagBeans.get(1).label);
            binding.setTag2(tagBeans.get(2).label);
            binding.setIcon0(getDrawable(tagBeans.get(0).icon));
            binding.setIcon1(getDrawable(tagBeans.get(1).icon));
            binding.setIcon2(getDrawable(tagBeans.get(2).icon));
            binding.setClickTags(clickTags);
            binding.setBooking(booking);
            // The festival artwork is set only when the shared PandoraBox has a festival whose
            // isActive equals 1; otherwise the image is not touched.
            if (PandoraBox.getInstance().getFestival() != null && PandoraBox.getInstance().getFestival().getIsActive() == 1) {
                binding.image.setImageResource(R.drawable.v2_real_tags_middle_festival);
            }
        } else {
            ItemTagsBinding binding = (ItemTagsBinding) holder.binding;
            // The shared item_tags layout has an isReal variable, and this adapter always sets it
            // to false for the plain layout.
            binding.setIsReal(false);
            binding.setTag0(tagBeans.get(0).label);
            binding.setTag1(tagBeans.get(1).label);
            binding.setTag2(tagBeans.get(2).label);
            binding.setIcon0(getDrawable(tagBeans.get(0).icon));
            binding.setIcon1(getDrawable(tagBeans.get(1).icon));
            binding.setIcon2(getDrawable(tagBeans.get(2).icon));
            binding.setClickTags(clickTags);
        }
    }

    /**
     * Maps a tag icon code to a drawable. Codes 0 and 20 share icon_tag_heading, 1 maps to
     * ic_tag_hl, and 10 maps to icon_tag_future. Any other code returns null, and
     * DetailBindingAdapters.textWithDrawable then leaves that tag's view as it was.
     */
    private Drawable getDrawable(int icon) {
        // -1 is never used: every case that reaches the ContextCompat call assigns a real
        // resource, and the default case returns before that call.
        int resource = -1;
        switch (icon) {
            case 0:
                resource = R.drawable.icon_tag_heading;
                break;
            case 1:
                resource = R.drawable.ic_tag_hl;
                break;
            case 20:
                resource = R.drawable.icon_tag_heading;
                break;
            case 10:
                resource = R.drawable.icon_tag_future;
                break;
            default:
                return null;
        }
        // Resolved through the inflater's context, so no separate context field is needed.
        return ContextCompat.getDrawable(inflater.getContext(), resource);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class TagsViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        TagsViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
