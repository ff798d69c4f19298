/*
 * Binds each MemberGoods listing to a card and turns the card's controls into actions: opening the
 * detail, uploading or editing a video, pinning, buying a featured recommendation, and editing,
 * closing or handling the listing from a popup menu. Menu choices go through thisGood, which is
 * stored just before the menu opens, and manage, which dispatches by type. Closing, modifying,
 * pinning and handling each record a status code that the owner reads with getStatus and clears
 * with resetStatus. Closing asks for confirmation, fetches an auth token through UserLoginUtil,
 * calls MemberModel.close, and removes the item from the shared list on success.
 */
package com.lanvavio.car8891.optimization.member;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.membercentre.entity.MemberGoods;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.model.MemberModel;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.publish.PublishActivity;
import com.lanvavio.car8891.optimization.video.UploadVideoActivity;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.member.activity.GoodsVOLROEActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsOpenActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.facebook.R;

import java.io.IOException;
import java.util.List;

class OnSaleAdapter extends RecyclerView.Adapter<OnSaleAdapter.VH> {
    /**
     * Used to start activities. In the close and featured flows it is cast to Activity or
     * OnSaleActivity, so there it must be such an activity.
     */
    private Context context;
    /**
     * List supplied by the caller and shown in order; a successful close removes items from it
     * directly.
     */
    private List<MemberGoods> data;
    private LayoutInflater inflater;
    private ExceptionHandler exceptionHandler;
    private MemberModel model;

    private UserLoginUtil userLoginUtil;
    /**
     * Listing whose manage button was tapped last; the menu callback reaches it only through
     * manage.
     */
    private MemberGoods thisGood;
    /**
     * First parent passed to onCreateViewHolder, kept as the anchor view for the close
     * confirmation popup.
     */
    private ViewGroup parentView;

    public OnSaleAdapter(Context context, List<MemberGoods> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        exceptionHandler = new ExceptionHandler(context);
        model = new MemberModel();
        userLoginUtil = new UserLoginUtil(context);
    }

    /**
     * Set by the owner to launch the upload screen; while it is null, tapping a cover does
     * nothing.
     */
    private StartActivityAction startActivityAction;

    public void setStartActivityAction(StartActivityAction action) {
        startActivityAction = action;
    }

    /**
     * Last action code: 0 none or reset, 1 close, 2 modify, 3 top, 4 deal.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void resetStatus() {
        status = 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup v, int p) {
        // Only the first parent is kept; later calls do not replace it.
        if (parentView == null) {
            parentView = v;
        }
        return new VH(inflater.inflate(2131558862, v, false));
    }

    @Override
    public void onBindViewHolder(VH h, int p) {
        MemberGoods item = data.get(p);

        // The video cover is used when the listing has video info with a cover; otherwise the
        // listing image is used.
        ImageLoaderUtil.displayImage(((item.getVideoInfo() == null || item.getVideoInfo().getCover() == null) ? item.getImage() : item.getVideoInfo().getCover()), h.image);
        // The cover, the id as a string, and an edit flag go to the upload screen. The flag is
        // true when a video already exists, meaning a video id other than 0.
        h.image.setOnClickListener(view -> {
            Intent intent = new Intent(context, UploadVideoActivity.class);
            String cover = (item.getVideoInfo() == null || item.getVideoInfo().getCover() == null) ? item.getImage() : item.getVideoInfo().getCover();
            intent.putExtra(UploadVideoActivity.COVER_KEY, cover);
            intent.putExtra(UploadVideoActivity.ITEM_ID_KEY, item.getId() + "");
            intent.putExtra(UploadVideoActivity.EDIT_KEY, item.getVideoInfo() != null && item.getVideoInfo().getVideoId() != 0);
            if (startActivityAction != null) {
                startActivityAction.startNow(intent);
            }
        });
        h.title.setText((item.getTitle()));
        h.num.setText("S" + item.getGoodsNumber());
        String itemPrice = item.getPrice();
        // volDay "1" shows a sold-reservation label and "2" a not-for-sale label in place of the
        // price; any other value keeps the price.
        if ("1".equals(item.getVolDay())) {
            itemPrice = "已收訂";
        } else if ("2".equals(item.getVolDay())) {
            itemPrice = "暫不出售";
        }
        h.price.setText(getPrice(itemPrice));
        h.look.setText(item.getshowNum());
        // A pinned listing (top == 1) gets a disabled grey button. The click listener is still
        // attached, but touches on a disabled view do not fire it.
        if (1 == item.getTop()) {
            h.top.setEnabled(false);
            h.top.setTextColor(Color.parseColor("#6D7278"));
            h.top.setText("已置頂");
        } else {
            h.top.setEnabled(true);
            h.top.setTextColor(Color.parseColor("#1B1B1B"));
            h.top.setText("移動端置頂");
        }
        h.top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                top(item);
            }
        });
        h.reason.setText(item.getLowReason());
        // A listing with a low reason hides its view count and label. Both are set visible again
        // otherwise because holders are reused.
        if (!TextUtils.isEmpty(item.getLowReason())) {
            h.labelLook.setVisibility(View.GONE);
            h.look.setVisibility(View.GONE);
        } else {
            h.labelLook.setVisibility(View.VISIBLE);
            h.look.setVisibility(View.VISIBLE);
        }
        // Tapping the card opens the listing detail through a deep-link URI that carries the
        // listing id.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(item.getId() + "")) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("tc://8891/auto/detail?id=" + item.getId()));
                    context.startActivity(intent);
                }
            }
        });
        h.manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listing must be stored before the menu shows, since manage reads thisGood.
                // Inside the listener the MenuItem parameter named item shadows the listing.
                thisGood = item;

                final PopupMenu popup = new PopupMenu(context, view);
                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {

                    }
                });
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int itemId = item.getItemId();
                        if (itemId == R.id.modify) {
                            manage(0);
                            return true;
                        }
                        if (itemId == R.id.close) {
                            manage(1);
                            return true;
                        }
                        if (itemId == R.id.deal) {
                            manage(2);
                            return true;
                        }
                        return false;
                    }
                });
                popup.inflate(2131623937);
                popup.show();
            }
        });
        // jxTag is hidden first because holders are reused. adStatus 0 or 2 leaves it hidden and 1
        // shows a pending-payment tag. Any other adStatus leaves jxText empty, which hides the jx
        // button.
        h.jxTag.setVisibility(View.GONE);
        String jxText = "";
        if (item.getAdStatus() == 0) {
            h.jx.setText("精選推薦");
            jxText = "未購買";
        } else if (item.getAdStatus() == 1) {
            h.jxTag.setText("待付款");
            h.jxTag.setVisibility(View.VISIBLE);
            h.jx.setText("精選推薦");
            jxText = "待付款";
        } else if (item.getAdStatus() == 2) {
            h.jx.setText("已購精選推薦");
            jxText = "已購買";
        }
        if ("".equals(jxText)) {
            h.jx.setVisibility(View.GONE);
        } else {
            h.jx.setVisibility(View.VISIBLE);
        }
        h.jx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token arrives asynchronously. On success the purchase page opens with
                // listing id, ad id and token, and the host's invalidate flag is set so its next
                // onRestart reloads. Any of the caught failures shows a login-verification toast.
                AccountManagerCallback<Bundle> callback1 = new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            Bundle result = future.getResult();
                            String authToken = result.getString(AccountManager.KEY_AUTHTOKEN);
                            GoodsTopActivity.startActivity(context, "https://m.autoshop.example/effectiveAd/choicenessBuy?itemId=" + item.getId() + "&adId=" + item.getAdId() + "&token=" + authToken);
                            OnSaleActivity activity = (OnSaleActivity) context;
                            activity.invalidate = true;
                        } catch (IOException | OperationCanceledException | AuthenticatorException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "登入驗證失敗，請稍後再試", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                userLoginUtil.getAuthToken((Activity) context, callback1);
                // The analytics event is sent as soon as the token request is made, whether or not
                // it later succeeds.
                GaTimeStat.gaEvent("Q1成效广告优化", "新建广告", "精选推荐");
            }
        });
        // When the remote config entry is present and its active flag is 1, the badge is shown and
        // jx restyled. Otherwise only the badge is hidden.
        if (PandoraBox.getInstance().getPushNew202104() != null && PandoraBox.getInstance().getPushNew202104().getIsActive() == 1) {
            h.one.setVisibility(View.VISIBLE);
            h.jx.setBackgroundResource(2131230975);
            h.jx.setTextColor(Color.parseColor("#1B1B1B"));
        } else {
            h.one.setVisibility(View.GONE);
        }

        // A video exists when the video id is not 0, and the button then reads edit video. Status
        // 1 shows exposed, 0 under review, and any other value not approved.
        if (item.getVideoInfo() != null && item.getVideoInfo().getVideoId() != 0) {
            h.edit.setBackgroundResource(2131230898);
            h.edit.setText("編輯影片");
            int status = item.getVideoInfo().getStatus();
            if (status == 1) {
                h.videoIcon.setImageResource(2131231693);
                h.videoTip.setText("影片正常曝光中");
            } else if (status == 0) {
                h.videoIcon.setImageResource(2131231695);
                h.videoTip.setText("影片審核中");
            } else {
                h.videoIcon.setImageResource(2131231694);
                h.videoTip.setText("影片未通過審核");
            }
            h.videoIcon.setVisibility(View.VISIBLE);
            h.videoTip.setVisibility(View.VISIBLE);
        } else {
            h.edit.setBackgroundResource(2131230903);
            h.edit.setText("上傳影片");
            h.videoIcon.setVisibility(View.GONE);
            h.videoTip.setVisibility(View.GONE);
        }

        // 如果 videoEffectMaybePageViews 大于0，那么显示；否则 隐藏
        if (item.getVideoEffectMaybePageViews() > 0) {
            h.tip.setText("有影片預計提升至" + item.getVideoEffectMaybePageViews());
            h.tip.setVisibility(View.VISIBLE);
        } else {
            h.tip.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so a removal by close shows after
        // notifyDataSetChanged.
        return data.size();
    }

    /**
     * Looks up the row's views once per inflated row; videoTip is the view with id text.
     */
    static class VH extends RecyclerView.ViewHolder {
        ImageView image, one;
        TextView title, num, price, top, reason, look, labelLook, edit, jxTag, jx, tip,
                gl;
        View manage;
        ImageView videoIcon;
        TextView videoTip;

        public VH(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image);
            title = (TextView) v.findViewById(R.id.title);
            num = (TextView) v.findViewById(R.id.num);
            price = (TextView) v.findViewById(R.id.price);
            look = (TextView) v.findViewById(R.id.look);
            labelLook = (TextView) v.findViewById(R.id.labelLook);
            top = (TextView) v.findViewById(R.id.top);
            reason = (TextView) v.findViewById(R.id.reason);
            manage = v.findViewById(R.id.manage);
            jxTag = (TextView) v.findViewById(R.id.jxTag);
            jx = (TextView) v.findViewById(R.id.jx);
            one = (ImageView) v.findViewById(R.id.one);
            gl = (TextView) v.findViewById(R.id.gl);
            edit = (TextView) v.findViewById(R.id.edit);
            tip = (TextView) v.findViewById(R.id.tip);
            videoIcon = (ImageView) v.findViewById(R.id.videoIcon);
            videoTip = v.findViewById(R.id.text);
        }
    }

    void close(MemberGoods item) {
        // Status is set before the token request, so it stays 1 even if closing later fails.
        status = 1;
        // Success removes the listing and refreshes the whole list, and server errors go to
        // ExceptionHandler. The start and failure callbacks do nothing.
        IOnResultListener listener = new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultError(ErrorEntity error) {
                exceptionHandler.handleError(error.getError());
            }

            @Override
            public void onResultSuccess(String value) {
                data.remove(item);
                notifyDataSetChanged();
            }

            @Override
            public void onResultFailure() {

            }
        };
        // Token errors are only printed, and then no close request is sent.
        AccountManagerCallback<Bundle> callback = new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle result = future.getResult();
                    String authToken = result.getString(AccountManager.KEY_AUTHTOKEN);
                    model.close(authToken, item.getId() + "", listener);
                } catch (IOException | OperationCanceledException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        };

        userLoginUtil.getAuthToken((Activity) context, callback);
    }

    void deal(MemberGoods item) {
        // Each of these sets its status code before launching a screen: deal opens the handling
        // page, modify opens the publish editor with the id as a string, and top opens the pin
        // page.
        status = 4;
        GoodsVOLROEActivity.startActivity(context, item.getId());
    }

    void modify(MemberGoods item) {
        status = 2;
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("KEY_OBJECT_ID", item.getId() + "");
        context.startActivity(intent);
    }

    void closeGood(MemberGoods item) {
        // Full-screen confirmation popup: the cancel view only dismisses, while text2 closes the
        // listing and then dismisses.
        View v = LayoutInflater.from(context).inflate(2131559142, null);
        final PopupWindow popupWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        ((TextView) v.findViewById(2131364243)).setText(context.getString(2131886800));
        //  取消
        v.findViewById(2131364063).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //  确认
        TextView text2 = (TextView) v.findViewById(R.id.text2);
        text2.setText("確認");
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(item);
                popupWindow.dismiss();
            }
        });
        // Anchored at parentView, which is set once any row exists, as one must before a manage
        // tap.
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
    }

    void top(MemberGoods item) {
        status = 3;
        GoodsOpenActivity.startActivity(context, "物件置頂", Constant.MEMBER_BUYGOODSTOP, item.getId());
    }

    /**
     * Dispatches a menu choice on thisGood: 0 modifies, 1 closes after confirmation, and 2
     * handles. Other types do nothing.
     */
    public void manage(int type) {
        switch (type) {
            case 0://修改
                modify(thisGood);
                break;
            case 1://关闭
                closeGood(thisGood);
                break;
            case 2://处理
                deal(thisGood);
                break;
        }
    }

    /**
     * With 萬 present, every character except the last gets 18dp and the last gets 12dp, so "35.8萬"
     * gives "35.8" at 18dp and "萬" at 12dp. The small span always covers the final character,
     * wherever 萬 appears. Without 萬 the whole text is 18dp.
     */
    CharSequence getPrice(String price) {
        SpannableString spannableString = new SpannableString(price);
        if (price.contains("萬")) {
            spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Lets the owner decide how the upload intent is started.
     */
    interface StartActivityAction {
        void startNow(Intent intent);
    }
}
