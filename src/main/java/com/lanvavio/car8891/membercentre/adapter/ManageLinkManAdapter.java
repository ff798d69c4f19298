/*
 * Feeds a contact-management ListView with one row per LinkMan, showing the name and only the
 * contact channels that have a value. getView reuses recycled rows through a ViewHolders tag and
 * rebinds every field. It then styles the row from the contact's own isSelect flag: 1 gives the
 * check mark, a dark background and the selected state on every value and label text, and any
 * other value gives the light background with the mark hidden. The selection lives in the LinkMan
 * objects of the shared list, so changing it means updating those flags and refreshing the
 * adapter.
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

import java.util.List;

public class ManageLinkManAdapter extends BaseAdapter {
	private Context mContext;
	private List<LinkMan> links;
	public boolean isEdittext = false;

	/**
	 * Stores the caller's list itself, not a copy. Every getCount, getItem and getView call reads
	 * that list, so it must be non-null.
	 */
	public ManageLinkManAdapter(Context context, List<LinkMan> mlink) {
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
		// Returns the position as the id, so an id follows the row slot rather than the contact.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolders holderss = null;
		// Without a recycled row, the layout is inflated without a parent and every child is
		// looked up once. The holder is then stored in the tag for later reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.member_manage_linkman_item, null);
			holderss = new ViewHolders();
			holderss.itemll = (LinearLayout) convertView.findViewById(R.id.manage_linkman_itemll);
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
			// The label TextViews are looked up only so that their selected state can follow the
			// row's selection. Their text comes from the layout.
			holderss.phoneLabel = (TextView) convertView
					.findViewById(R.id.linkman_phone_label);
			holderss.telLabel = (TextView) convertView
					.findViewById(R.id.linkman_tel_label);
			holderss.emailLabel = (TextView) convertView
					.findViewById(R.id.linkman_email_label);
			holderss.lineLabel = (TextView) convertView
					.findViewById(R.id.linkman_line_label);
			holderss.wechatLabel = (TextView) convertView
					.findViewById(R.id.linkman_wechat_label);
			holderss.yahooLabel = (TextView) convertView
					.findViewById(R.id.linkman_yahoo_label);
			holderss.skyLabel = (TextView) convertView
					.findViewById(R.id.linkman_skype_label);
			convertView.setTag(holderss);
		} else {
			// A recycled row brings its holder in the tag, so no lookups are repeated.
			holderss = (ViewHolders) convertView.getTag();
		}

		LinkMan link = links.get(position);
		// getName() must be non-null here. Setting empty text still matters, because a recycled
		// row may hold another contact's name.
		if (!link.getName().equals("")) {
			holderss.name.setText(link.getName());
		} else {
			holderss.name.setText("");
		}

		// Each channel row is shown with its value or hidden when the value is null or empty. Both
		// outcomes are set explicitly, because recycled rows keep the visibility of the contact
		// they showed before.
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

		// Only the value 1 counts as selected, and PublishedJson sets it on the first parsed
		// contact. setSelected changes each TextView's drawable state, so state-based colours in
		// the layout can switch to suit the dark background.
		if (link.getIsSelect() == 1) {
			holderss.flagImage.setVisibility(View.VISIBLE);
			holderss.itemll.setBackgroundResource(R.drawable.item_black_bg);
			holderss.name.setSelected(true);
			holderss.phoneValue.setSelected(true);
			holderss.telValue.setSelected(true);
			holderss.lineValue.setSelected(true);
			holderss.wechatValue.setSelected(true);
			holderss.emailValue.setSelected(true);
			holderss.yahooValue.setSelected(true);
			holderss.skypeValue.setSelected(true);
			holderss.phoneLabel.setSelected(true);
			holderss.telLabel.setSelected(true);
			holderss.lineLabel.setSelected(true);
			holderss.wechatLabel.setSelected(true);
			holderss.emailLabel.setSelected(true);
			holderss.yahooLabel.setSelected(true);
			holderss.skyLabel.setSelected(true);
		} else {
			// Every view set in the selected branch is reset here, because a recycled row may
			// still be styled as selected. The mark uses INVISIBLE rather than GONE, so it keeps
			// its space and the row's layout does not shift between the two states.
			holderss.itemll.setBackgroundResource(R.drawable.item_white_bg);
			holderss.name.setSelected(false);
			holderss.phoneValue.setSelected(false);
			holderss.telValue.setSelected(false);
			holderss.lineValue.setSelected(false);
			holderss.wechatValue.setSelected(false);
			holderss.emailValue.setSelected(false);
			holderss.yahooValue.setSelected(false);
			holderss.skypeValue.setSelected(false);
			holderss.phoneLabel.setSelected(false);
			holderss.telLabel.setSelected(false);
			holderss.lineLabel.setSelected(false);
			holderss.wechatLabel.setSelected(false);
			holderss.emailLabel.setSelected(false);
			holderss.yahooLabel.setSelected(false);
			holderss.skyLabel.setSelected(false);
			holderss.flagImage.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Caches the row container, each channel's value text and row layout, the check mark and the
	 * label texts whose selected state is toggled.
	 */
	private class ViewHolders {
		private LinearLayout itemll;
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
		private TextView phoneLabel;
		private TextView telLabel;
		private TextView emailLabel;
		private TextView lineLabel;
		private TextView wechatLabel;
		private TextView yahooLabel;
		private TextView skyLabel;
	}

}
