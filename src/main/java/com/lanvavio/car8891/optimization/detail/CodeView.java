/*
 * A text button that requests an SMS verification code for the phone number typed into a bound
 * EditText. The button is enabled only while that text matches the number pattern and no countdown
 * is running. A tap disables it, starts a 60-second countdown through TimeHandler, and sends the
 * request with the stored token. bind must be called before any tap, because both getCode and the
 * end of the countdown read editText. setToken should be called first as well, since the token is
 * sent as a request parameter.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class CodeView extends AppCompatTextView {

    private EditText editText;
    /**
     * matches() needs the whole text to be 09 followed by eight digits. Example: 0912345678
     * matches, while 091234567 and 09123456789 do not.
     */
    private Pattern pattern;

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColorStateList(context, 2131100210));
        setBackgroundResource(2131231023);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled right away, because counting only becomes true once the
                // first message is handled.
                setEnabled(false);
                Message del = Message.obtain();
                // arg1 carries the seconds still remaining.
                del.arg1 = 60;
                timeHandler.sendMessage(del);
                getCode();
            }
        });

        // Starts disabled until the bound text matches.
        setEnabled(false);
        setText("獲取驗證碼");
        pattern = Pattern.compile("^09\\d{8}");
    }

    public void bind(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checking counting keeps the button off during a countdown even when the number
                // is valid.
                if (pattern.matcher(s.toString()).matches() && !timeHandler.counting)
                    setEnabled(true);
                else
                    setEnabled(false);
            }
        });
    }

    // counts down from arg1 once per second, showing the remaining seconds
    static class TimeHandler extends Handler {

        /**
         * A weak reference, so the queued delayed messages do not keep the view alive.
         */
        WeakReference<TextView> textViewRef;
        /**
         * Read by the text watcher in bind to keep the button disabled while the countdown runs.
         */
        boolean counting;

        public TimeHandler(TextView textView) {
            this.textViewRef = new WeakReference<>(textView);
        }

        @Override
        public void handleMessage(Message msg) {
            TextView textView = textViewRef.get();
            // Counting from 60 to 0 gives 61 ticks. The message with -1 re-enables the view if the
            // number matches and restores its label.
            if (msg.arg1 >= 0) {
                counting = true;
                if (textView != null)
                    textView.setText(msg.arg1 + "s");
                Message del = Message.obtain();
                del.arg1 = msg.arg1 - 1;
                // Each tick schedules the next one, one second later, with one second less.
                sendMessageDelayed(del, 1000);
            } else {
                counting = false;
                if (textView != null) {
                    // A CodeView is re-enabled only if the bound text still matches, which
                    // requires bind to have been called. Any other TextView is simply enabled.
                    textView.setEnabled(!(textView instanceof CodeView) || ((CodeView) textView).pattern.matcher(((CodeView) textView).editText.getText()).matches());
                    textView.setText("獲取驗證碼");
                }
            }
        }
    }

    /**
     * Created without a Looper argument, so the handler runs on the thread that constructs the
     * view.
     */
    private TimeHandler timeHandler = new TimeHandler(this);
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    private void getCode() {
        // Only the error path acts. Start, success and failure are left empty.
        ResultListener resultListener = new ResultListener(getContext(), new IOnResultListener<String>() {

            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String s) {

            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {
                // Checks for a context before touching the view from the callback.
                if(getContext()==null)
                    return;
                // The countdown messages already queued keep running, so later ticks write the
                // seconds again and the last tick recomputes the enabled state.
                if (errorEntity != null && errorEntity.getError() != null && errorEntity.getError().code == 13002) {
                    setEnabled(false);
                    setText("獲取驗證碼");
                }
            }

            @Override
            public void onResultFailure() {

            }
        });

        // Forwards each network callback to the matching method of resultListener.
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler() {

            @Override
            public void onStarting() {
                resultListener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                resultListener.onResultError(errorEntity);
            }

            @Override
            public void onSuccess(String s) {
                resultListener.onResultSuccess(s);
            }

            @Override
            public void onFailure(String content, Throwable error) {
                resultListener.onResultFailure();
            }
        };

        // token stays null unless setToken was called, and mobile is read from the bound field at
        // the moment of the tap.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("type", "itemReport");
        map.put("mobile", editText.getText().toString());


        // Sent asynchronously with enqueue, so the tap handler returns before any reply arrives.
        RestClient.getInstance().getApiService()
                .httpGet("/api/v4/verificationCode/sms/create", map)
                .enqueue(httpResponseHandler);
    }
}
