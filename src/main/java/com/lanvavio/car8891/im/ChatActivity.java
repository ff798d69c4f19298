/*
 * Shows and sends messages of one chat through IMRequest, rendering each message as a two-line row
 * of sender and text. onCreate wires the list and the send button, registers a receiver for update
 * broadcasts, then calls refresh. refresh either sends the car card once or loads the history.
 * send's callback and the receiver both end in load, which rebuilds the shared rows list and
 * notifies the adapter.
 */
package com.lanvavio.car8891.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvavio.car8891.R;
import com.lanvavio.im.core.IMRequest;
import com.lanvavio.im.interfaces.OnResultCallbackListener;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One conversation of the own chat service: extras token, yw_token, target_uid, target_name and an optional car card "custom". */
public class ChatActivity extends AppCompatActivity {

    /**
     * Static, so the flag is shared by every instance and readable without a reference to the
     * activity. onResume sets it and onPause clears it.
     */
    public static class Resumed {
        public static boolean flag = false;
    }

    /**
     * Backing list of the SimpleAdapter. Each map's keys from and text feed android.R.id.text1 and
     * text2 of the row layout.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    private TextView title;
    private EditText input;
    private String token, targetUid, targetName;
    /**
     * Set once the card has been sent, so a later refresh on this instance loads messages instead
     * of sending it again.
     */
    private boolean cardSent;

    /**
     * Any broadcast with the update action triggers a reload; the intent's contents are ignored.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat);
        title = findViewById(R.id.im_title);
        input = findViewById(R.id.im_input);
        ListView list = findViewById(R.id.im_messages);
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"from", "text"}, new int[]{android.R.id.text1, android.R.id.text2});
        list.setAdapter(adapter);
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        findViewById(R.id.im_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Blank input, or no usable token, sends nothing and leaves the input untouched.
            if (text.isEmpty() || TextUtils.isEmpty(token)) return;
            input.setText("");
            send("Msg:Txt", new JSONObject(java.util.Collections.singletonMap("content", text)).toString());
        });
        IntentFilter filter = new IntentFilter("com.lanvavio.im.activity.updateImMessage");
        // API 33 and later take an export flag; older versions only have the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        else registerReceiver(receiver, filter);
        refresh();
    }

    /** Reads the conversation from the intent's extras and loads it. */
    protected void refresh() {
        Bundle b = getIntent().getExtras();
        token = b == null ? null : b.getString("token");
        targetUid = b == null ? null : b.getString("target_uid");
        targetName = b == null ? null : b.getString("target_name");
        title.setText(targetName);
        // A missing, empty or literal "null" token becomes null, which makes load and the send
        // button do nothing.
        if (TextUtils.isEmpty(token) || "null".equals(token)) {
            token = null;
            return;
        }
        Object custom = getIntent().getSerializableExtra("custom");
        if (custom instanceof CustomInfo && !cardSent) {
            cardSent = true;
            JSONObject card = new JSONObject();
            try {
                // Gson turns the CustomInfo fields into JSON, and title is copied into
                // shareContent, the field text() shows for Msg:Customize rows. Any exception is
                // swallowed, and whatever card was built is still sent.
                card = new JSONObject(new Gson().toJson(custom));
                card.put("shareContent", card.optString("title"));
            } catch (Exception ignored) {
            }
            send("Msg:Customize", card.toString());
        } else {
            load();
        }
    }

    private void send(String type, String content) {
        // The result string is not inspected; every callback reloads the list.
        IMRequest.INSTANCE.sendMessage(token, targetUid, type, content, new OnResultCallbackListener() {
            @Override
            public void onCallbackListener(String result) {
                load();
            }
        });
    }

    private void load() {
        if (token == null) return;
        IMRequest.INSTANCE.getMessages(token, targetUid, new OnResultCallbackListener() {
            @Override
            public void onCallbackListener(String result) {
                try {
                    JSONArray list = new JSONObject(result).getJSONArray("data");
                    // Rows are cleared only after the reply parses to an object with a data array,
                    // so a reply without one keeps the old list. A reply of {"data":[]} empties
                    // the list.
                    rows.clear();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject m = list.getJSONObject(i);
                        Map<String, String> row = new HashMap<>();
                        row.put("from", m.optBoolean("mine") ? getString(R.string.im_me) : targetName);
                        row.put("text", text(m.optString("type"), new JSONObject(m.optString("content", "{}"))));
                        rows.add(row);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Images get a fixed placeholder, cards get their shareContent, and any other type gets its
     * content field. A missing key yields an empty string.
     */
    private String text(String type, JSONObject content) {
        if ("Msg:Img".equals(type)) return "[圖片]";
        if ("Msg:Customize".equals(type)) return content.optString("shareContent");
        return content.optString("content");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Resumed.flag = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Resumed.flag = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
