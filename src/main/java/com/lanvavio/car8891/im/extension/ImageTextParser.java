package com.lanvavio.car8891.im.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * description: 自定义解析类
 */
public class ImageTextParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            JSONObject data = object.getJSONObject("data");
            int type = object.getInteger("type");
            switch (type) {
                case CustomAttachmentType.Guess:
                case CustomAttachmentType.SnapChat:
                case CustomAttachmentType.Sticker:
                case CustomAttachmentType.RTS:
                case CustomAttachmentType.Notification:
                    break;
                case CustomAttachmentType.ImageTXT:
                    attachment = new ImageTXTAttachment();
                    break;
                case CustomAttachmentType.ImageNotTxt:
                    attachment = new ImageTXTNotPullAttachment();
                    break;
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachment;
    }

}
