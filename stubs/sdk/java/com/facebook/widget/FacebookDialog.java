// Stand-in for Facebook SDK 3.x FacebookDialog: building and presenting a share dialog opens nothing.
package com.facebook.widget;

import android.app.Activity;
import android.os.Bundle;

public class FacebookDialog {
    private final String link;

    private FacebookDialog(String link) {
        this.link = link;
    }

    /**
     * Returns a fresh empty PendingCall, where the SDK's carries a call id and the intent it
     * started.
     */
    public PendingCall present() {
        return new PendingCall();
    }

    public String getLink() {
        return link;
    }

    public static class ShareDialogBuilder {
        private String link;

        public ShareDialogBuilder(Activity activity) {
        }

        public ShareDialogBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        public FacebookDialog build() {
            return new FacebookDialog(link);
        }
    }

    public static class PendingCall {
    }

    public interface Callback {
        void onError(PendingCall pendingCall, Exception error, Bundle data);

        void onComplete(PendingCall pendingCall, Bundle data);
    }
}
