package com.lanvavio.car8891.im.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * description: 自定义文件消息扩展类
 */
public class SnapChatAttachment extends FileAttachment{

    public SnapChatAttachment() {
    }

    public SnapChatAttachment(JSONObject longString) {
        super();
        load(longString);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(md5)) {
                object.put("md5", md5);
            }
            object.put("url", url);
            object.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CustomAttachParser.packData(2, object);

    }

    private void load(JSONObject object) {
        md5 = object.getString("md5");
        url = object.getString("url");
        size = object.getLongValue("size");
    }
}
