/*
 * Fills three-column grid cells of a vlayout DelegateAdapter from a list of MemberItem, one cell
 * per item. Each cell shows the item's icon and label, a count badge capped at "99+", a "new" tag
 * for the "更新在店" item and a tag layout for the "出售中" item. The new tag appears only while the
 * shared preference member_update_zd is still "0" and the stored m_role is "商家". A click runs the
 * item's listener if it has one, otherwise starts an Intent carrying the item's uri.
 */
package com.lanvavio.car8891.optimization.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.facebook.R;

import java.util.List;

/**
 * MemberAdapter1
 * 三列
 */
public class MemberAdapter1 extends DelegateAdapter.Adapter<MemberAdapter1.VH> {
    private Context context;
    private List<MemberItem> data;
    private LayoutInflater inflater;
    private UserLoginUtil userLoginUtil;

    public MemberAdapter1(Context context, List<MemberItem> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        userLoginUtil = new UserLoginUtil(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Without auto-expand, a last row with fewer than three items keeps its cells at one-third
        // width instead of stretching them.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(3);
        layoutHelper.setAutoExpand(false);
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 3, so all cells of this adapter share one holder layout;
        // MemberAdapter2 reports 1.
        return 3;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(inflater.inflate(2131558848, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // In this adapter, display is used as a drawable resource id.
        holder.icon.setImageResource(data.get(position).display);
        holder.text.setText(data.get(position).text);
        if (data.get(position).count == 0) {
            holder.count.setVisibility(View.GONE);
            // For the "更新在店" item the new tag takes the badge's place; reading member_update_zd
            // with default "0" means the tag can show until that key holds some other value.
            if (data.get(position).text.equals("更新在店") && MySharedPrence.getString(context, "member_update_zd", "0").equals("0")) {
                SharedPreferences sp = userLoginUtil.getSpf();
                // 只對商家顯示 new 標籤
                String mRole = sp.getString("m_role", "");
                if (mRole.equals("商家")) {
                    holder.newTag.setVisibility(View.VISIBLE);
                } else {
                    holder.newTag.setVisibility(View.GONE);
                }
            } else {
                holder.newTag.setVisibility(View.GONE);
            }
        } else {
            if (data.get(position).text.equals("更新在店") && MySharedPrence.getString(context, "member_update_zd", "0").equals("0")) {
                SharedPreferences sp = userLoginUtil.getSpf();
                String mRole = sp.getString("m_role", "");
                if (mRole.equals("商家")) {
                    holder.newTag.setVisibility(View.VISIBLE);
                } else {
                    holder.newTag.setVisibility(View.GONE);
                }
                // The badge is hidden here even when count is above zero and even when the role
                // check hides the tag, so this item never shows a number while the flag is "0".
                holder.count.setVisibility(View.GONE);
            } else {
                holder.newTag.setVisibility(View.GONE);
                holder.count.setVisibility(View.VISIBLE);
            }
        }
        // The text is set even when the badge is hidden: count 150 gives "99+", count 7 gives "7".
        if (data.get(position).count > 99) {
            holder.count.setText("99+");
        } else {
            holder.count.setText(data.get(position).count + "");
        }
        if (data.get(position).text.equals("出售中")) {
            holder.tagLayout.setVisibility(View.VISIBLE);
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item's listener takes precedence; only without one does the cell fall back
                // to an implicit Intent whose data is the item's uri.
                if (data.get(position).getListener() != null) {
                    data.get(position).getListener().onClick(v);
                } else {
                    Intent intent = new Intent();
                    intent.setData(data.get(position).uri);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView text, count;
        ImageView icon;
        ImageView newTag;
        View tagLayout;

        public VH(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            newTag = itemView.findViewById(2131363466);
            text = itemView.findViewById(R.id.text);
            count = itemView.findViewById(2131362365);
            tagLayout = itemView.findViewById(2131364008);
        }
    }
}
