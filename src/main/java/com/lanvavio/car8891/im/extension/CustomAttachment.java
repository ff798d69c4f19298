/*
 * toJson wraps the result of the subclass's packData together with type through
 * CustomAttachParser. fromJson passes a non-null data object to parseData, so subclasses handle
 * only their own fields.
 */
package com.lanvavio.car8891.im.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** A custom IM message body of one of the CustomAttachmentType types, sent as {"type":…,"data":…}. */
public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        // A null data object is skipped, so the subclass's fields keep their current values.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
