/*
 * Notice body of type 0 carrying one text field. parseData reads data.text, and packData writes it
 * back under the same key for toJson.
 */
package com.lanvavio.car8891.im.extension;

import com.alibaba.fastjson.JSONObject;

/** Notice message body whose "text" the session list shows. */
public class CustomNotificationAttachment extends CustomAttachment {
    private String text;

    public CustomNotificationAttachment() {
        super(0);
    }

    public String getNotificationText() {
        return text;
    }

    @Override
    protected void parseData(JSONObject data) {
        text = data.getString("text");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("text", text);
        return data;
    }
}
