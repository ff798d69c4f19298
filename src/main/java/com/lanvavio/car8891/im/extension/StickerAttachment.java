package com.lanvavio.car8891.im.extension;

import com.alibaba.fastjson.JSONObject;

/** Sticker message body (CustomAttachmentType.Sticker); the session list shows it by type only. */
public class StickerAttachment extends CustomAttachment {
    private JSONObject data;

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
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
