/*
 * Collects feedback after a Line contact attempt. Two radio buttons choose between a contacted
 * answer and a not-contacted answer, and the second answer reveals a question field, a phone field
 * and a tip. onClick reads itemId, sellerId and mId from the launching intent, logs an analytics
 * event through GaTimeStat, builds a form map and posts it to the feedback endpoint. Only a reply
 * whose status field is 12000 sets RESULT_OK and closes the activity; any other outcome leaves it
 * open.
 */
package com.lanvavio.car8891.optimization.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.unit.GaTimeStat;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LineFeedbackActivity extends AppCompatActivity {

    EditText question;
    EditText phone;
    View questionTip;
    RadioButton yesButton;
    RadioButton noButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window does not finish the activity.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_line_feedback);
        yesButton = findViewById(R.id.rb_yes);
        noButton = findViewById(R.id.rb_no);
        // Each listener acts only when its button becomes checked, so switching between the two
        // buttons runs yes() or no() once per switch. Until the user picks one, the fields keep
        // the visibility the layout gives them.
        yesButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                yes();
            }
        });
        noButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                no();
            }
        });

        question = findViewById(R.id.question);
        phone = findViewById(R.id.phone);
        questionTip = findViewById(R.id.tip);
    }

    /**
     * Only yesButton is tested, so having neither button checked takes the not-contacted branch.
     */
    public void onClick(View view) {
        Map<String, String> params = new HashMap<>();
        // A missing itemId extra puts a null value into the map.
        params.put("itemId", getIntent().getStringExtra("itemId"));

        // The event label is the prefix, then &sellerId, then &mId only when mId is non-empty. For
        // example, sellerId 42 and mId 7 give prefix&42&7, while an empty mId gives prefix&42.
        if (yesButton.isChecked()) {
            //已联络-Line
            GaTimeStat.gaEvent("LINE聯絡", "反饋彈窗", "已聯絡點讚&" + getIntent().getStringExtra("sellerId") + (TextUtils.isEmpty(getIntent().getStringExtra("mId")) ? "" : "&" + getIntent().getStringExtra("mId")));
            params.put("type", "1");
        } else {
            //未能联络-Line
            GaTimeStat.gaEvent("LINE聯絡", "反饋彈窗", "未能聯絡&" + getIntent().getStringExtra("sellerId") + (TextUtils.isEmpty(getIntent().getStringExtra("mId")) ? "" : "&" + getIntent().getStringExtra("mId")));
            params.put("type", "2");
            String text = question.getText().toString();

            // The analytics event has already been sent at this point, so every attempt rejected
            // here still logs one event. No request is made; the empty field's hint just turns
            // red.
            if (TextUtils.isEmpty(text)) {
                question.setHint("請填寫您遇到的問題");
                question.setHintTextColor(0xffFF0000);
                return;
            }
            params.put("remark", text);
            // The phone field is optional, and an empty string is sent as it is.
            String str = phone.getText().toString();
            // 手机号选填
            params.put("mobile", str);
        }

        // Only onResultSuccess acts. Start, error and failure do nothing, so the activity stays
        // open and no message is shown.
        ResultListener listener = new ResultListener(this, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String success) {
                try {
                    JSONObject json = new JSONObject(success);
                    // getInt throws JSONException when status is absent or not numeric. The catch
                    // below then leaves the activity open.
                    if (json.getInt("status") == 12000) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }

            @Override
            public void onResultFailure() {

            }
        });
        // Forwards each network callback to the listener; the failure message and throwable are
        // dropped.
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {
                listener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity e) {
                listener.onResultError(e);
            }

            @Override
            public void onSuccess(String data) {
                listener.onResultSuccess(data);
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                listener.onResultFailure();
            }
        };
        // The request is queued asynchronously, so onClick returns at once and the reply arrives
        // through handler.
        RestClient.getInstance().getApiService().post("/api/v4/lineJoin/feedback", params).enqueue(handler);
    }

    /**
     * The hidden fields keep their text, but the contacted branch never reads them, so nothing
     * from them is sent.
     */
    private void yes() {
        question.setVisibility(View.GONE);
        phone.setVisibility(View.GONE);
        questionTip.setVisibility(View.GONE);
    }

    private void no() {
        question.setVisibility(View.VISIBLE);
        phone.setVisibility(View.VISIBLE);
        questionTip.setVisibility(View.VISIBLE);
    }
}
