/*
 * Renders a chat message whose attachment is an ImageTXTAttachment as a card with a title, an
 * image, an info line and a price. Tapping the card opens the listing through a deep-link intent.
 * The base holder calls inflateContentView to cache the views from getContentResId's layout, then
 * calls bindContentView for each message, so the fields must be found before binding.
 */
package com.lanvavio.car8891.im.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.im.extension.ImageTXTAttachment;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderImTXT extends MsgViewHolderBase {
    private TextView titleTV,addressTV,priceTV;
    private ImageView imageView;
    private LinearLayout layout;

    @Override
    protected void inflateContentView() {
        layout = findViewById(R.id.im_car_layout);
        titleTV = findViewById(R.id.im_car_title);
        imageView = (ImageView)findViewById(R.id.im_car_icon);
        addressTV = (TextView)findViewById(R.id.im_car_address);
        priceTV = (TextView)findViewById(R.id.im_car_price);

    }

    @Override
    protected void bindContentView() {
        // The cast holds only if the message's attachment is an ImageTXTAttachment; any other
        // attachment type throws ClassCastException here.
        ImageTXTAttachment attachment = (ImageTXTAttachment)message.getAttachment();
        titleTV.setText(attachment.getTitleStr());
        BitmapUtil.displayImage(attachment.getImagePath(),imageView,context);
        addressTV.setText(attachment.getInfos());
        priceTV.setText(attachment.getPriceValue());
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();

        // Only messages from another account open the detail page. The sender is compared with the
        // account stored under yx_accid, so tapping a card this user sent does nothing beyond the
        // base handling.
        if (!message.getFromAccount().equals(MySharedPrence.getString(context,"yx_accid",""))){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/auto/detail?id="+((ImageTXTAttachment)message.getAttachment()).getId()));
            context.startActivity(intent);
        }

    }

    @Override
    protected int getContentResId() {

        return R.layout.im_chat_from_msg_txt;
    }


}
