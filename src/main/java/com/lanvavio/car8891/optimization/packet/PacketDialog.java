/*
 * Shows a red-packet dialog whose closed-packet animation opens the packet when tapped.
 * setPacketContent supplies the packet id and bottom image before use. openPacket sends the id
 * with the stored "token" preference, and the returned price picks a branch. A non-"0" price plays
 * the second animation and reveals the amount plus either the packet888 texts or a button to the
 * user-center page; "0" plays the third animation and reveals greeting text. The close icon
 * restores the unopened layout and reports finish if a response was parsed, or close otherwise.
 */
package com.lanvavio.car8891.optimization.packet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.NewCarRestClient;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.lanvavio.car8891.view.ui.compare.AbsCustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包弹窗
 */
public class PacketDialog extends AbsCustomDialog {

    private AppCompatImageView close;
    private Button bottomBtn;
    private OnPacketListener packetListener = null;
    private int setPacketState = 0;
    /**
     * price is "" until a response arrives and is cleared again at the start of each open, which
     * decides which views the close handler hides.
     */
    private String packetId = "", price = "";
    private LottieAnimationView lottieAnimationView, lottieAnimationView2, lottieAnimationView3;
    private AppCompatImageView bottomView;
    private TextView closeTitle, closeLabel;
    private TextView title, priceTV1, packet888Title, packet888Content, greetingsTitle,
            greetingsContent;
    /**
     * Set after any parsed response, including one with a non-12000 status; it selects finish or
     * close when the dialog is dismissed.
     */
    private boolean isOpen = false;
    /**
     * Reloaded into bottomView both here and on every show(), so the latest link set through
     * setPacketContent is what appears.
     */
    private String thumb = "";

    public PacketDialog(Context context, OnPacketListener listener) {
        super(context);
        this.packetListener = listener;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.popup_reward_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean getCanceledOnTouchOutside() {
        return false;
    }

    /**
     * 设置红包id和底部图片
     */
    public void setPacketContent(String id, String state, String link) {
        this.packetId = id;
        this.thumb = link;
        // Only null is skipped; an empty link is still handed to Glide.
        if (thumb != null) {
            Glide.with(getContext()).load(thumb).into(bottomView);
        }
    }

    @Override
    public int getHeight() {
        // Makes the dialog fill the parent's height instead of wrapping its content.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initView() {
        lottieAnimationView = findViewById(R.id.reward_lottie_view);
        lottieAnimationView2 = findViewById(R.id.reward_lottie_view2);
        lottieAnimationView3 = findViewById(R.id.reward_lottie_view3);
        bottomView = findViewById(R.id.iv_bottom);
        closeTitle = findViewById(R.id.tv_title);
        closeLabel = findViewById(R.id.tv_label);
        title = findViewById(R.id.tv_top_title);
        priceTV1 = findViewById(R.id.tv_price);
        packet888Title = findViewById(R.id.tv_888_title);
        packet888Content = findViewById(R.id.tv_888_content);
        greetingsTitle = findViewById(R.id.tv_have_faith_title);
        greetingsContent = findViewById(R.id.tv_have_faith_content);
        close = findViewById(R.id.iv_close);
        bottomBtn = findViewById(R.id.btn_bottom);

        // Lottie resolves the images used by each animation from the "images" folder in assets.
        lottieAnimationView.setImageAssetsFolder("images");
        lottieAnimationView2.setImageAssetsFolder("images");
        lottieAnimationView3.setImageAssetsFolder("images");
        // Sets up the unopened state: closed-packet animation, close title, label and icon
        // visible, and the animation playing.
        lottieAnimationView.setVisibility(View.VISIBLE);
        closeTitle.setVisibility(View.VISIBLE);
        closeLabel.setVisibility(View.VISIBLE);
        close.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
        Glide.with(getContext()).load(thumb).into(bottomView);
    }

    @Override
    public void show() {
        super.show();
        if (lottieAnimationView != null) {
            // Replays the closed-packet animation each time the dialog is shown, after the close
            // handler has rewound it to 0.
            lottieAnimationView.playAnimation();
        }
        if (thumb != null) {
            Glide.with(getContext()).load(thumb).into(bottomView);
        }
    }

    @Override
    public void initListener() {
        lottieAnimationView.setOnClickListener(view -> {
            // Every tap calls openPacket, which clears price and isOpen before sending a new
            // request.
            openPacket();
        });

        close.setOnClickListener(view -> {
            // Restores the unopened layout so the dialog can be shown again. A price of "0" hides
            // the greeting views; any other price, "" included, hides the price views.
            if (price.equals("0")) {
                greetingsContent.setVisibility(View.GONE);
                greetingsTitle.setVisibility(View.GONE);
                lottieAnimationView3.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.GONE);
                priceTV1.setVisibility(View.GONE);
                lottieAnimationView2.setVisibility(View.GONE);
            }
            // Rewinds the animations so the next show() and open play them from the start.
            lottieAnimationView.setProgress(0);
            lottieAnimationView2.setProgress(0);
            lottieAnimationView3.setProgress(0);
            lottieAnimationView.setVisibility(View.VISIBLE);
            closeTitle.setVisibility(View.VISIBLE);
            closeLabel.setVisibility(View.VISIBLE);
            bottomBtn.setVisibility(View.GONE);
            // A dismissal before any response arrives, or after a network failure, leaves isOpen
            // false and reports close.
            if (isOpen) {
                packetListener.finish();
            } else {
                packetListener.close();
            }
            dismiss();
        });

        bottomBtn.setOnClickListener(view -> {
            // Opens the user-center link held by PandoraBox; the button is only visible after a
            // non-"0" price without the superRedPacket flag.
            GoodsTopActivity.startActivity(this.getContext(),
                    PandoraBox.getInstance().getUserCenterLink());
        });
    }

    /**
     * finish is reported when the packet was opened and close when the dialog is dismissed
     * unopened.
     */
    public interface OnPacketListener {
        void finish();

        void close();
    }

    /**
     * 开红包
     */
    private void openPacket() {
        // Reset first so that closing the dialog while the request is pending reports close and
        // hides the price views.
        price = "";
        isOpen = false;
        // The packet id is appended to the request path; the token comes from the "token"
        // preference and defaults to "".
        NewCarRestClient.getInstance().getApiService().openPacket("v3/eleven/redPacket/" + packetId,
                MySharedPrence.getString(getContext(), "token", "")).enqueue(
                new HttpResponseHandler() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject response = new JSONObject(result);
                            // Any status other than 12000 only shows the server's message, with no
                            // animation change.
                            if (response.optInt("status") == 12000) {
                                JSONObject data = response.optJSONObject("data");
                                price = data.optString("price");
                                String superRedPacket = data.optString("superRedPacket");
                                if (!price.equals("0")) {
                                    // A progress of 1 means this animation has already finished
                                    // during the current showing, so it is not restarted; the
                                    // close handler rewinds it to 0 for the next showing.
                                    if (lottieAnimationView2.getProgress() != 1) {
                                        lottieAnimationView2.setVisibility(View.VISIBLE);
                                        lottieAnimationView.setVisibility(View.GONE);
                                        closeTitle.setVisibility(View.GONE);
                                        closeLabel.setVisibility(View.GONE);
                                        lottieAnimationView2.playAnimation();
                                    }
                                    // The amount appears once the animation passes half its
                                    // length; e.g. price "100" is shown as "100元" from fraction
                                    // 0.5 onwards.
                                    lottieAnimationView2.addAnimatorUpdateListener(valueAnimator -> {
                                        if (valueAnimator.getAnimatedFraction() >= 0.5f) {
                                            priceTV1.setText(price + "元");
                                            // superRedPacket "1" shows the packet888 texts and
                                            // hides the button; any other value, "" included,
                                            // shows the button instead.
                                            if (superRedPacket.equals("1")) {
                                                packet888Title.setVisibility(View.VISIBLE);
                                                packet888Content.setVisibility(View.VISIBLE);
                                                bottomBtn.setVisibility(View.GONE);
                                            } else {
                                                bottomBtn.setText("進入“我的活動”兌換LINE點數");
                                                bottomBtn.setVisibility(View.VISIBLE);
                                                packet888Title.setVisibility(View.GONE);
                                                packet888Content.setVisibility(View.GONE);
                                            }
                                            title.setVisibility(View.VISIBLE);
                                            priceTV1.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    if (lottieAnimationView3.getProgress() != 1) {
                                        closeTitle.setVisibility(View.GONE);
                                        closeLabel.setVisibility(View.GONE);
                                        lottieAnimationView3.setVisibility(View.VISIBLE);
                                        lottieAnimationView.setVisibility(View.GONE);
                                        lottieAnimationView3.playAnimation();
                                    }
                                    // greetings is read from the response on every frame; the
                                    // texts appear from 40% of the animation, and only when a
                                    // greetings object is present, otherwise they stay hidden.
                                    lottieAnimationView3.addAnimatorUpdateListener(valueAnimator -> {
                                        JSONObject greetings = data.optJSONObject("greetings");
                                        if (valueAnimator.getAnimatedFraction() >= 0.4f && greetings != null) {
                                            greetingsContent.setText(greetings.optString("content"));
                                            greetingsTitle.setText(greetings.optString("title"));
                                            greetingsContent.setVisibility(View.VISIBLE);
                                            greetingsTitle.setVisibility(View.VISIBLE);
                                            bottomBtn.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            } else {
                                ToastUtils.showToast(getContext(), response.optString("message"));
                            }
                            // Also reached for a non-12000 status, so closing after a rejected
                            // open reports finish; a JSONException skips it.
                            isOpen = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStarting() {

                    }

                    // Network errors and failures are ignored, so isOpen stays false and nothing
                    // changes on screen.
                    @Override
                    public void onError(ErrorEntity error) {

                    }

                    @Override
                    public void onFailure(String responseEntity, Throwable throwable) {

                    }
                });
    }
}
