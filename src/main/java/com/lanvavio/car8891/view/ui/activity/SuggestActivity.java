package com.lanvavio.car8891.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意見反饋
 */
public class SuggestActivity extends BaseActivity {
	private EditText content, contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		GaTimeStat.gaScreenName(GaTimeStat.GA_SUGGEST_ACTIVITY);
		content = (EditText) findViewById(R.id.suggest_content);
		contact = (EditText) findViewById(R.id.suggest_contact);
		findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.suggest_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	private void send() {
		String text = content.getText().toString().trim();
		if (text.equals("")) {
			ToastUtils.showToast(this, "請填寫您的意見");
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("token", CarApplication.appToken());
		params.put("content", text);
		params.put("contact", contact.getText().toString().trim());
		RestClient.getInstance().getApiService().post(Constant.MEMBER_SUGGEST, params).enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.isSuccessful()) {
					ToastUtils.showToast(SuggestActivity.this, "感謝您的寶貴意見");
					finish();
				} else {
					ToastUtils.showToast(SuggestActivity.this, TXContent.NOT_NETSERVICE);
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				ToastUtils.showToast(SuggestActivity.this, TXContent.NOT_NETSYSTEM);
			}
		});
	}
}
