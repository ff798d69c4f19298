package com.lanvavio.car8891.im.extension;

import com.alibaba.fastjson.JSONObject;

/** RTS message body (CustomAttachmentType.RTS); the session list shows it by type only. */
public class RTSAttachment extends CustomAttachment {
    private JSONObject data;

    public RTSAttachment() {
        super(CustomAttachmentType.RTS);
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
