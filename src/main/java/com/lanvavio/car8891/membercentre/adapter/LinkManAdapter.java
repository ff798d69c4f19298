/*
 * Feeds a ListView with one row per LinkMan contact, showing the name and only the contact
 * channels that hold a value. getView inflates the row layout once per recycled view, keeps its
 * child views in a ViewHolder stored as the view's tag, then rebinds every field for the current
 * position. The adapter does not keep which row carries the check mark; it reads it from shared
 * preferences on every bind, keyed by contact id. The constructor's list is used as the same
 * reference, so changes to it appear after the adapter is refreshed.
 */
package com.lanvavio.car8891.membercentre.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.entity.LinkMan;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;

import java.util.List;

public class LinkManAdapter extends BaseAdapter {
    private Context mContext;
    private List<LinkMan> links;
    private int selectedPosition = -1;// 选中的位置
    private int itemIndex = -1;

    /**
     * Keeps the caller's list reference rather than a copy, and getCount, getItem and getView all
     * index into it, so it must not be null.
     */
    public LinkManAdapter(Context context, List<LinkMan> mlink) {
        this.mContext = context;
        this.links = mlink;
    }

    @Override
    public int getCount() {
        return links.size();
    }

    @Override
    public LinkMan getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered; the contact's
        // own id is used only for the check mark.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holderss = null;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // children are looked up once. The row is inflated without a parent, and the ListView
        // attaches it once it is returned.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.member_purpose_person_item, null);
            holderss = new ViewHolder();
            holderss.name = (TextView) convertView
                    .findViewById(R.id.linkman_name);
            holderss.phoneValue = (TextView) convertView
                    .findViewById(R.id.linkman_phone);
            holderss.telValue = (TextView) convertView
                    .findViewById(R.id.linkman_tel);
            holderss.lineValue = (TextView) convertView
                    .findViewById(R.id.linkman_line);
            holderss.emailValue = (TextView) convertView
                    .findViewById(R.id.linkman_email);
            holderss.wechatValue = (TextView) convertView
                    .findViewById(R.id.linkman_wechat);
            holderss.yahooValue = (TextView) convertView
                    .findViewById(R.id.linkman_yahoo);
            holderss.skypeValue = (TextView) convertView
                    .findViewById(R.id.linkman_skype);
            holderss.phonely = (LinearLayout) convertView
                    .findViewById(R.id.linkman_phonely);
            holderss.telly = (LinearLayout) convertView
                    .findViewById(R.id.linkman_telly);
            holderss.emailly = (LinearLayout) convertView
                    .findViewById(R.id.linkman_emailly);
            holderss.linely = (LinearLayout) convertView
                    .findViewById(R.id.linkman_linely);
            holderss.wechatly = (LinearLayout) convertView
                    .findViewById(R.id.linkman_wechatly);
            holderss.yahooly = (LinearLayout) convertView
                    .findViewById(R.id.linkman_yahooly);
            holderss.skypely = (LinearLayout) convertView
                    .findViewById(R.id.linkman_skypely);
            holderss.flagImage = (ImageView) convertView
                    .findViewById(R.id.linkman_flag_isselect);
            convertView.setTag(holderss);
        } else {
            // A recycled row already carries its ViewHolder in the tag, which skips every
            // findViewById lookup.
            holderss = (ViewHolder) convertView.getTag();
        }

        LinkMan link = links.get(position);
        // getName() must not be null, because equals is called on it. The empty case still sets
        // text because a recycled row may still show the previous contact's name.
        if (!link.getName().equals("")) {
            holderss.name.setText(link.getName());
        } else {
            holderss.name.setText("");
        }

        // Each channel row is hidden when its value is null or empty and shown otherwise. Both
        // branches set visibility explicitly, because a recycled row may have had this channel
        // hidden or shown for another contact.
        if (TextUtils.isEmpty(link.getPhone())) {
            holderss.phonely.setVisibility(View.GONE);
        } else {
            holderss.phoneValue.setText(link.getPhone());
            holderss.phonely.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(link.getTel())) {
            holderss.telly.setVisibility(View.GONE);
        } else {
            holderss.telValue.setText(link.getTel());
            holderss.telly.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(link.getEmail())) {
            holderss.emailly.setVisibility(View.GONE);
        } else {
            holderss.emailValue.setText(link.getEmail());
            holderss.emailly.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(link.getLine())) {
            holderss.linely.setVisibility(View.GONE);
        } else {
            holderss.lineValue.setText(link.getLine());
            holderss.linely.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(link.getWechat())) {
            holderss.wechatly.setVisibility(View.GONE);
        } else {
            holderss.wechatValue.setText(link.getWechat());
            holderss.wechatly.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(link.getYahoo())) {
            holderss.yahooly.setVisibility(View.GONE);
        } else {
            holderss.yahooValue.setText(link.getYahoo());
            holderss.yahooly.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(link.getSkype())) {
            holderss.skypely.setVisibility(View.GONE);
        } else {
            holderss.skypeValue.setText(link.getSkype());
            holderss.skypely.setVisibility(View.VISIBLE);
        }

        // With no stored contact, the first entry is marked as selected
        int contactId_checkposition = MySharedPrence.getInt(mContext, MySharedPrence.MEMBER_USER, "contactId_checkposition", -1);
        // The stored value is compared with the contact id, not the position. Example: a stored 57
        // marks only the row whose id is 57, and if no contact has that id no row is marked. The
        // preference is read again for every row bound.
        if(contactId_checkposition == -1){
            if(position == 0){
                holderss.flagImage.setVisibility(View.VISIBLE);
            }else{
                holderss.flagImage.setVisibility(View.GONE);
            }
        }else{
            int id = link.getId();
            if(id == contactId_checkposition){
                holderss.flagImage.setVisibility(View.VISIBLE);
            }else{
                holderss.flagImage.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Caches the row's child views so rebinding a recycled row only sets values. Each channel
     * pairs its value TextView with the LinearLayout that is hidden when the value is empty.
     */
    private class ViewHolder {
        private TextView name;
        private TextView phoneValue;
        private LinearLayout phonely;
        private TextView telValue;
        private LinearLayout telly;
        private TextView lineValue;
        private LinearLayout linely;
        private TextView wechatValue;
        private LinearLayout wechatly;
        private TextView emailValue;
        private LinearLayout emailly;
        private TextView yahooValue;
        private LinearLayout yahooly;
        private TextView skypeValue;
        private LinearLayout skypely;
        private ImageView flagImage;
    }

}
