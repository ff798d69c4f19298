/*
 * Fragment that, each time its view is created, inflates its layout, injects annotated views,
 * marks the member as logged out in shared preferences and opens the login activity.
 */
package com.lanvavio.car8891.view.ui.tabhost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.view.ui.member.activity.LoginActivty;
import com.lidroid.xutils.ViewUtils;

public class LoginFrament extends Fragment implements View.OnClickListener {
	private Context context;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.car_membercentre_loginfragment,null);
		ViewUtils.inject(this, view);
		init( );
		return view;
	}

	private void init() {
		// getActivity is available by onCreateView time, and both flags are written to the
		// MEMBER_USER preferences before the login screen starts.
		context=getActivity();
		MySharedPrence.putInt(context, MySharedPrence.MEMBER_USER, "logoutsign", 1);
		MySharedPrence.putInt(context, MySharedPrence.MEMBER_USER, "tokenflag", 1);
		
		Intent i = new Intent(context,	LoginActivty.class);
    	Bundle mbundle=new Bundle();
    	mbundle.putInt("key", Constant.MAIN);      //主界面跳轉登錄界面
    	// Request code 0; the result is delivered to this fragment's onActivityResult.
    	startActivityForResult(i, 0);
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
}
