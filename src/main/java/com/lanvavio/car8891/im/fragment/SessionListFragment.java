/*
 * Hosts the messaging SDK's recent-contacts list inside a main tab and watches both the account's
 * login status and other devices logged in to the same account. onInit finds the multiport bar,
 * registers both observers and attaches a RecentContactsFragment, and onDestroy unregisters the
 * observers. Login status changes only log or show a toast, while other-device updates show or
 * hide the bar. The list's callbacks forward unread counts, open a chat when an item is clicked
 * and supply short digest text for custom attachments.
 */
package com.lanvavio.car8891.im.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.im.extension.CustomNotificationAttachment;
import com.lanvavio.car8891.im.extension.GuessAttachment;
import com.lanvavio.car8891.im.extension.ImageTXTAttachment;
import com.lanvavio.car8891.im.extension.RTSAttachment;
import com.lanvavio.car8891.im.extension.SnapChatAttachment;
import com.lanvavio.car8891.im.extension.StickerAttachment;
import com.lanvavio.car8891.im.model.MainTab;
import com.lanvavio.car8891.im.provider.SessionHelper;
import com.lanvavio.car8891.im.reminder.ReminderManager;
import com.lanvavio.car8891.unit.LogUtil;
import com.netease.nim.uikit.common.activity.TActionBarActivity;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 最近联系人列表（会话列表）
 */
public class SessionListFragment extends MainTabFragment {

    /**
     * Holds the instance that addFragment returns, and the callback is set on that instance rather
     * than on the one first built.
     */
    private RecentContactsFragment fragment;
    private View multiportBar;

    /**
     * Holds the last list passed to clientsObserver, which may be null or empty.
     */
    private List<OnlineClient> onlineClients;

    public SessionListFragment() {
        setContainerId(MainTab.RECENT_CONTACTS.fragmentId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCurrent();
    }

    @Override
    public void onDestroy() {
        // Passing false unregisters the same observer objects that onInit registered, so they are
        // no longer attached once the fragment is destroyed.
        registerObservers(false);

        super.onDestroy();
    }

    @Override
    protected void onInit() {
        // Order matters here: clientsObserver writes to multiportBar, so the bar must be found
        // before the observers are registered.
        findViews();
        registerObservers(true);
        addRecentContactsFragment();
    }

    private void findViews() {
        // The bar is looked up in the activity's layout, not this fragment's, so the host activity
        // must contain multiport_notify_bar or the next line throws NullPointerException.
        multiportBar = getActivity().findViewById(R.id.multiport_notify_bar);
        multiportBar.setVisibility(View.GONE);
        multiportBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Passing true registers both observers and false unregisters them. The observer fields are
     * set by instance initialisers before the constructor body runs, so they are non-null by the
     * time this is called.
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);

    }

    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Statuses after which the SDK will not log in again on its own go to kickOut, and all
            // other statuses are only logged.
            if (code.wontAutoLogin()) {
                kickOut(code);
            } else {
                if (code == StatusCode.NET_BROKEN) {
                    LogUtil.i("==NET_BROKEN");
                } else if (code == StatusCode.UNLOGIN) {
                    LogUtil.i("==UNLOGIN");
                } else {
                    LogUtil.i("==else");
                }
            }
        }
    };

    private void kickOut(StatusCode code) {

        // Only a password error is shown to the user, and every other kick-out is just logged.
        if (code == StatusCode.PWD_ERROR) {
            LogUtil.e("user password error");
            Toast.makeText(getActivity(), "賬號或密碼錯誤", Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.i("Kicked!");
        }
    }

    private void onLogout() {
    }

    Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            SessionListFragment.this.onlineClients = onlineClients;
            // A null or empty list hides the bar; otherwise only the first client in the list
            // decides what the bar says.
            if (onlineClients == null || onlineClients.size() == 0) {
                multiportBar.setVisibility(View.GONE);
            } else {
                multiportBar.setVisibility(View.VISIBLE);
                TextView status = (TextView) multiportBar.findViewById(R.id.multiport_desc_label);
                OnlineClient client = onlineClients.get(0);
                switch (client.getClientType()) {
                    case 4: // desktop client
                        status.setText(getString(R.string.multiport_logging) + getString(R.string.computer_version));
                        break;
                    case 16: // web client
                        status.setText(getString(R.string.multiport_logging) + getString(R.string.web_version));
                        break;
                    // Client types other than 4 and 16 hide the bar, even though another device is
                    // logged in.
                    default:
                        multiportBar.setVisibility(View.GONE);
                        break;
                }
            }
        }
    };

    private void addRecentContactsFragment() {
        fragment = new RecentContactsFragment();
        fragment.setContainerId(R.id.messages_fragment);

        // The host activity must be a TActionBarActivity, or this cast throws ClassCastException.
        TActionBarActivity activity = (TActionBarActivity) getActivity();
        fragment = (RecentContactsFragment) activity.addFragment(fragment);

        fragment.setCallback(new RecentContactsCallback() {

            @Override
            public void onRecentContactsLoaded() {
                LogUtil.i("==加载完毕");
                // 最近联系人列表加载完毕
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // Forwards the unread total to the shared reminder manager each time the list
                // reports a change.
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
            }

            // Only one-to-one and team sessions open a chat, and clicks on other session types do
            // nothing.
            @Override
            public void onItemClick(RecentContact recent) {
                // 回调函数，展示自定义的布局或操作
                switch (recent.getSessionType()) {
                    case P2P:
                        SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                        break;
                    case Team:
                        SessionHelper.startTeamSession(getActivity(), recent.getContactId());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getDigestOfAttachment(MsgAttachment attachment) {
                // 设置自定义消息的摘要消息，展示在最近联系列表的消息缩略栏上
                String digest = null;
                // Checks attachment types in this order and returns null for any type not listed
                // here. For a guess attachment, the digest is the description of its value.
                if (attachment instanceof GuessAttachment) {
                    GuessAttachment guess = (GuessAttachment) attachment;
                    digest = guess.getValue().getDesc();
                } else if (attachment instanceof RTSAttachment) {
                    digest = "[白板]";
                } else if (attachment instanceof StickerAttachment) {
                    digest = "[貼圖]";
                } else if (attachment instanceof SnapChatAttachment) {
                    digest = "[閱后即焚]";
                } else if (attachment instanceof CustomNotificationAttachment) {
                    CustomNotificationAttachment notification = (CustomNotificationAttachment) attachment;
                    digest = notification.getNotificationText();
                } else if (attachment instanceof ImageTXTAttachment)
                    digest = "物件";
                return digest;
            }
        });
    }
}
