// Stand-in for NetEase IM SDK's MsgAttachmentParser: reads a custom message body back from its JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
