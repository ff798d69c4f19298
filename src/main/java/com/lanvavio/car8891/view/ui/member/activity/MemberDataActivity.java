/*
 * Shows a member's name and role, passed in by the caller, and links to three pages: contact
 * management, invoice selection and password reset. initDate reads the "bundle" extra, so the
 * launching intent must carry a Bundle under that key. Each page is started through
 * toStartActivity with the "key" extra set to MEMBERCENTRE_DATA_PAGE. The invoice page is a web
 * page whose address is built from the stored token, and the password page gets the phone number
 * read at startup.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.ConstantGAPager;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;

import java.util.ArrayList;
import java.util.List;

public class MemberDataActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView backTV;
	private LinearLayout linkManLL;//联系人
	private LinearLayout nvcoiceLL;//发票
	private LinearLayout passwordLL;//密码
	private TextView memberNameTV;
	
	
	private String mPhone;
	private String mRole;
	private String mName;
	List<String> list=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_data_activity);
		GaTimeStat.gaScreenName(GaTimeStat.GA_MEMBER_DATA_ACTIVITY);
		intit();
		initDate();
		addListener();
	}

	private void addListener() {
		backTV.setOnClickListener(this);
		linkManLL.setOnClickListener(this);
		nvcoiceLL.setOnClickListener(this);
		passwordLL.setOnClickListener(this);
	}

	private void initDate() {
		// getExtras() or getBundle("bundle") returns null when the caller left them out, and the
		// chained calls then throw. The three lookups fetch the same bundle three times.
		mPhone=getIntent().getExtras().getBundle("bundle").getString("member_phone");
		mRole=getIntent().getExtras().getBundle("bundle").getString("member_role");
		mName=getIntent().getExtras().getBundle("bundle").getString("member_name");
		// For example, name "Amy" and role "dealer" show "Amy(dealer)". A missing string prints as
		// "null".
		memberNameTV.setText(mName+"("+mRole+")");
	}

	private void intit() {
		
		backTV=(TextView) this.findViewById(R.id.back_t_v);
		memberNameTV=(TextView) this.findViewById(R.id.member_name_t_v);
		linkManLL=(LinearLayout) this.findViewById(R.id.manager_linkman_l_l);
		nvcoiceLL=(LinearLayout) this.findViewById(R.id.member_data_invoice_l_l);
		passwordLL=(LinearLayout) this.findViewById(R.id.reset_password_l_l);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_t_v:
			this.finish();
			break;
		case R.id.manager_linkman_l_l:
			Intent intent=new Intent(MemberDataActivity.this,ManageLinkManActivity.class);
			Bundle bundle=new Bundle();
			bundle.putInt("key", Constant.MEMBERCENTRE_DATA_PAGE);
			intent.putExtra("bundle", bundle);
			toStartActivity(intent);
			break;	
			
		case R.id.member_data_invoice_l_l:
			// If no token is stored, the empty default still gives a URL, only with no token in
			// it.
			String token=MySharedPrence.getString(MemberDataActivity.this, MySharedPrence.MEMBER_USER, "token","");
			Intent intent2=new Intent(MemberDataActivity.this,GoodsTopActivity.class);
			// The address is the constant, then the token as it is with no encoding, then
			// "&t=selectinvoice".
			String url=Constant.MEMBER_SELECTINVOICE+token+"&t=selectinvoice";
			// This reuses the bundle variable declared in the link-man case. Java scopes it to the
			// whole switch but leaves it unassigned here, so it must be given a value before use.
			bundle=new Bundle();
			bundle.putInt("key",Constant.MEMBERCENTRE_DATA_PAGE);
			bundle.putString("membercentre_goodstopapi", url);
			bundle.putInt("ga_flag", ConstantGAPager.GA_ELSE_FLAG);
			intent2.putExtra("bundle", bundle);
			toStartActivity(intent2);
			break;	
			
		case R.id.reset_password_l_l:
			Intent intent3=new Intent(MemberDataActivity.this,ResetPasswordMActivity.class);
			bundle=new Bundle();
			bundle.putInt("key",Constant.MEMBERCENTRE_DATA_PAGE);
			// mPhone was read from the launching intent in initDate.
			bundle.putString("phone", mPhone);
			intent3.putExtra("bundle", bundle);
			toStartActivity(intent3);
			break;	

		default:
			break;
		}
	}

	/**
	 * All three pages are started through this one method with a plain startActivity, without
	 * asking for a result.
	 */
	private void toStartActivity(Intent intent) {
		this.startActivity(intent);
	}

}
