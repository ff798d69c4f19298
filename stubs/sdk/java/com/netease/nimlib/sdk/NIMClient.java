// Stand-in for NetEase IM SDK's NIMClient (IM type 1): its cloud and service process can't be had here, so log-in and
// log-out answer at once (an account and a token are all a log-in needs), status observers hear each change, and sent
// messages are kept in memory. No network, nothing comes in.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NIMClient {
    /** A log-in without an account or a token: the code of a wrong account or password. */
    private static final int BAD_ACCOUNT = 302;
    /** A message sent while logged out. */
    private static final int NOT_LOGGED_IN = 403;

    private static StatusCode status = StatusCode.UNLOGIN;
    private static LoginInfo account;
    private static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private static final List<IMMessage> sent = new ArrayList<>();

    private static final Map<Class<?>, Object> services = Map.of(
            AuthService.class, new Auth(),
            AuthServiceObserver.class, new AuthObserver(),
            MsgService.class, new Messages(),
            MsgServiceObserve.class, new MessagesObserver());

    /** Starts the client of a new process: logged out, no observers, no messages (the app gives no log-in and no options). */
    public static void init(Context context, LoginInfo autoLogin, Object options) {
        status = StatusCode.UNLOGIN;
        account = null;
        statusObservers.clear();
        sent.clear();
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(services.get(service));
    }

    public static StatusCode getStatus() {
        return status;
    }

    /** Nothing comes in, so there is nothing to notify. */
    public static void toggleNotification(boolean on) {
    }

    /** The stand-in shows no notification texts. */
    public static void updateStrings(NimStrings strings) {
    }

    private static void setStatus(StatusCode code) {
        if (status != code) {
            status = code;
            for (Observer<StatusCode> o : new ArrayList<>(statusObservers)) o.onEvent(code);
        }
    }

    /** A call already answered: its callback hears the answer as soon as it is set. */
    private static class Answer<T> implements AbortableFuture<T> {
        private final T result;
        private final int failure;

        Answer(T result, int failure) {
            this.result = result;
            this.failure = failure;
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (failure == 0) callback.onSuccess(result);
            else callback.onFailed(failure);
        }
    }

    private static class Auth implements AuthService {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                account = null;
                setStatus(StatusCode.PWD_ERROR);
                return new Answer<>(null, BAD_ACCOUNT);
            }
            account = info;
            setStatus(StatusCode.LOGINED);
            return new Answer<>(info, 0);
        }

        @Override
        public void logout() {
            account = null;
            setStatus(StatusCode.UNLOGIN);
        }

        /** No other client logs in here, so none kicks this one out. */
        @Override
        public int getKickedClientType() {
            return 0;
        }
    }

    private static class AuthObserver implements AuthServiceObserver {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            statusObservers.remove(observer);
            if (register) statusObservers.add(observer);
        }

        /** No other client of the account logs in here: the observer hears nothing. */
        @Override
        public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        }
    }

    private static class Messages implements MsgService {
        @Override
        public AbortableFuture<Void> sendMessage(IMMessage message, boolean resend) {
            if (status != StatusCode.LOGINED) {
                message.setStatus(MsgStatusEnum.fail);
                return new Answer<>(null, NOT_LOGGED_IN);
            }
            if (TextUtils.isEmpty(message.getFromAccount())) message.setFromAccount(account.getAccount());
            message.setStatus(MsgStatusEnum.success);
            sent.add(message);
            return new Answer<>(null, 0);
        }

        /** Only messages that came in count, and none comes in. */
        @Override
        public int getTotalUnreadCount() {
            return 0;
        }

        /** Marks the open conversation so that its incoming messages are not notified; none come in. */
        @Override
        public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        }

        /** Parsers read incoming custom messages; none come in. */
        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        }
    }

    private static class MessagesObserver implements MsgServiceObserve {
        /** No message comes in: the observer hears nothing. */
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        }
    }
}
