// Stand-in for NetEase IM SDK's FileAttachment: a message body that points at an uploaded file.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {
    protected String md5;
    protected String url;
    protected long size;

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("md5", md5).put("url", url).put("size", size).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
