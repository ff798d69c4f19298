// Stand-in for NetEase IM SDK's MsgAttachment: the body of a custom message, written as JSON.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
