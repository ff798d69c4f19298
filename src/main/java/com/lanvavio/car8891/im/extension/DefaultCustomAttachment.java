package com.lanvavio.car8891.im.extension;

import com.alibaba.fastjson.JSONObject;

/** A custom IM message body of a type the app does not know; its data is kept as it came. */
public class DefaultCustomAttachment extends CustomAttachment {
    private JSONObject data;

    public DefaultCustomAttachment() {
        this(0);
    }

    DefaultCustomAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
