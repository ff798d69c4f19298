// Stand-in for NetEase IM SDK's MsgStatusEnum: how far a message got.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail
}
