/*
 * Shows a listing card with a send button inside a chat session and, when the button is pressed,
 * posts the same listing into that session as an ImageTXTAttachment custom message.
 * bindContentView hides both avatars, fills the card from the ImageTXTNotPullAttachment and wires
 * the button to sendMsg. sendMsg copies the fields through a JSON object, sends the result through
 * the SDK's MsgService and reports the outcome. On success the sent message goes to the shared
 * MessageListPanel.messageListPanel and out as a broadcast; on failure the user sees a toast.
 */
package com.lanvavio.car8891.im.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.im.extension.ImageTXTAttachment;
import com.lanvavio.car8891.im.extension.ImageTXTNotPullAttachment;
import com.lanvavio.car8891.unit.AndroidSystemUtil;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.lanvavio.car8891.unit.LogUtil;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.module.list.MessageListPanel;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgViewHolderImTxtNotPull extends MsgViewHolderBase {
    private TextView titleTV,sendTV,addressTV,priceTV;
    private ImageView imageIcon;
    private LinearLayout layout;

    @Override
    protected void inflateContentView() {
        layout = findViewById(2131362846);
        imageIcon = (ImageView)findViewById(2131362845);
        titleTV = (TextView)findViewById(2131362849);
        addressTV = (TextView)findView(2131362844);
        priceTV = (TextView)findView(2131362847);
        sendTV = (TextView)findView(2131362848);

    }

    @Override
    protected void bindContentView() {
        initDisplay();
        final ImageTXTNotPullAttachment attachment = (ImageTXTNotPullAttachment) message.getAttachment();
        BitmapUtil.displayImage(attachment.getImagePath(),imageIcon,context);
        titleTV.setText(attachment.getTitleStr());
        addressTV.setText(attachment.getInfos());
        priceTV.setText(attachment.getPriceValue());
        // A new listener is set on every bind because views are reused across messages. Capturing
        // the current attachment and message keeps a recycled card from sending an earlier
        // listing.
        sendTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              sendMsg(attachment,message);
            }
        });
        // The width comes from AndroidSystemUtil.widht() and the height wraps the content.
        setLayoutParams(AndroidSystemUtil.widht(),ViewGroup.LayoutParams.WRAP_CONTENT,layout);
    }

    /**
     * The copy carries five keys (id, title, price, infos and imagePath), which are handed to
     * ImageTXTAttachment.fromJson to fill the outgoing attachment.
     */
    private void sendMsg(ImageTXTNotPullAttachment attachment,final IMMessage message){//发送商品详情
        ImageTXTAttachment testAttachment = new ImageTXTAttachment();
        JSONObject data = new JSONObject();
        data.put("id",attachment.getId());
        data.put("title",attachment.getTitleStr());
        data.put("price",attachment.getPriceValue());
        data.put("infos",attachment.getInfos());
        data.put("imagePath",attachment.getImagePath());
        testAttachment.fromJson(data);

        // enableHistory and enablePush are both set on the config passed to createCustomMessage;
        // the push text that goes with it is set by setPushContent below.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = true;
        config.enablePush = true;
        final IMMessage customMessage = MessageBuilder.createCustomMessage(message.getSessionId(), SessionTypeEnum.P2P, "消息", testAttachment, config);
        // The outgoing message takes both its sender account and its session id from the card
        // message being shown, and it is always sent as a P2P session.
        customMessage.setFromAccount(message.getFromAccount());
        customMessage.setPushContent("收到新消息");
        NIMClient.getService(MsgService.class).sendMessage(customMessage, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The status is set to success before the message reaches the shared list panel
                // and the broadcast, which carries the message itself under the key car_im_msg.
                customMessage.setStatus(MsgStatusEnum.success);
                MessageListPanel.messageListPanel.onMsgSend(customMessage);
                // The callback runs only after the send completes, so context is checked for null
                // before the broadcast is built.
                if (context!=null){
                    Intent intent = new Intent();
                    intent.putExtra("car_im_msg",customMessage);
                    intent.setAction("com.lanvavio.8891.com.SEND_MESSAGE");
                    context.sendBroadcast(intent);
                }

            }

            @Override
            public void onFailed(int i) {
                // Failure and exception take the same path: the code or throwable is logged, and a
                // short toast is shown if a context is present.
                LogUtil.i("===onFailed i:"+i);
                if (context!=null){
                    Toast.makeText(context, "發送失敗", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.i("===onException Throwable:"+throwable);
                if (context!=null){
                    Toast.makeText(context, "發送失敗", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Both avatars are hidden, so the card has no sender picture on either side of the list.
     */
    private void initDisplay() {
        avatarLeft.setVisibility(View.GONE);
        avatarRight.setVisibility(View.GONE);

    }


    @Override
    protected void onItemClick() {
        super.onItemClick();
    }

    @Override
    protected int getContentResId() {

        return R.layout.im_chat_from_msg_txt_not_pull;
    }

    /**
     * Messages shown on the right side of the list use the chat_to_bg drawable as their bubble.
     */
    @Override
    protected int rightBackground() {
        return R.drawable.chat_to_bg;
    }
}
