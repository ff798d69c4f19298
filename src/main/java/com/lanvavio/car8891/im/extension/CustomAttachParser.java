package com.lanvavio.car8891.im.extension;

import com.alibaba.fastjson.JSONObject;

/** Wire form of the custom IM message bodies. */
public class CustomAttachParser {
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        if (data != null) {
            object.put("data", data);
        }
        return object.toJSONString();
    }
}
