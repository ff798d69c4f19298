package com.lanvavio.car8891.im

import android.content.Intent
import android.os.Bundle
import com.lanvavio.car8891.model.service.CarApplication
import com.lanvavio.car8891.model.service.Constant
import com.lanvavio.im.entity.ChatMessage
import com.lanvavio.im.interfaces.OnReceiveMessageListener
import com.wyq.fast.utils.ObjectValueUtil

class IMReceiveNotify : OnReceiveMessageListener {
    override fun onReceived(chatMessage: ChatMessage?) {
        // 通知未读提醒
        if (chatMessage == null) {
            return
        }
        // The unread-count broadcast goes out for every non-null message, before the type filter,
        // so even unsupported message types update the counter.
        val intent = Intent(CarApplication.application, IMReceiver::class.java)
        intent.putExtra("flag", 1)
        intent.action = Constant.CAR_UNREAD_MESSAGE
        CarApplication.application.sendBroadcast(intent)
        // Only text, card and image messages produce a visible alert. Any other type skips
        // straight to the final refresh broadcast.
        if (chatMessage.messageType == "Msg:Txt" || chatMessage.messageType == "Msg:Customize" || chatMessage.messageType == "Msg:Img") {
            var infoTxt = "您有一條新消息"
            if (chatMessage.messageType == "Msg:Txt") {  // 文字消息
                // Text messages carry JSON; the alert shows its "content" field in place of the
                // generic default.
                val jsonData = ObjectValueUtil.getJSONObject(chatMessage!!.messageContent)
                infoTxt = ObjectValueUtil.getString(jsonData, "content");
            } else if (chatMessage.messageType == "Msg:Img") { // 图片
                infoTxt = "[圖片]"
            } else if (chatMessage.messageType == "Msg:Customize") {  // 卡片消息
                val jsonOB = ObjectValueUtil.getJSONObject(chatMessage!!.messageContent)
                // Card messages show shareContent when one is returned, otherwise the generic
                // default stays.
                var shareTitle = jsonOB.optString("shareContent")
                if (shareTitle != null) {
                    infoTxt = shareTitle
                }
            }

            // No alert while either chat screen is open, since the user is already looking at the
            // conversation.
            if (!ChatActivity.Resumed.flag && !ChatListActivity.isOpen) {
                // In the foreground an in-app floating notice is shown; in the background a system
                // notification is posted instead.
                if (CarApplication.application.isForeground()) {
                    val noticeFloat: ChatNoticeFloat = ChatNoticeFloat.getInstance()
                    noticeFloat.setContent(infoTxt)
                    noticeFloat.setTitle(chatMessage.targetName)
                    noticeFloat.setTargetId(chatMessage.targetId)
                    noticeFloat.setToken(HyUtil.getInstance().token)
                    noticeFloat.setTargetName(chatMessage.targetName)
                    noticeFloat.setYwToken(CarApplication.appToken())
                    noticeFloat.show()
                } else {
                    val bundle = Bundle()
                    // The "" + prefix turns a null name or id into a string before it goes into
                    // the bundle.
                    bundle.putString("target_name", "" + chatMessage.targetName)
                    bundle.putString("target_uid", "" + chatMessage.targetId)
                    bundle.putString("token", HyUtil.getInstance().token)
                    bundle.putString("yw_token", CarApplication.appToken())
                    NotifyUtil.notifyChatMessage(
                        CarApplication.application,
                        chatMessage.targetName, infoTxt, bundle
                    )
                }
            }
        }
        // Sent for every non-null message, whatever its type, so open message lists can refresh.
        val broadcastIntent = Intent("com.lanvavio.im.activity.updateImMessage")
        CarApplication.application.sendBroadcast(broadcastIntent)
    }

    override fun onError(ex: Exception) {
    }

    override fun onOpen(state: Short?, message: String?) {
    }

    override fun onClose(rid: Int, reason: String, remote: Boolean) {
    }

}
