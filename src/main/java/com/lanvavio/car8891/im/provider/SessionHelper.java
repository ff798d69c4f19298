/*
 * Opens the SDK's P2PMessageActivity for an id. Both public starters pass through start, which
 * puts the id under "account" and adds a customization object.
 */
package com.lanvavio.car8891.im.provider;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

/** Opens the third-party IM SDK's conversation screens. */
public class SessionHelper {
    private static SessionCustomization p2pCustomization;

    public static void startP2PSession(Context context, String account) {
        start(context, account);
    }

    public static void startTeamSession(Context context, String teamId) {
        start(context, teamId);
    }

    public static SessionCustomization getP2pCustomization(String account) {
        // The customization is built on first use and then shared by every session started
        // afterwards; the account argument has no effect on it.
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization();
        }
        return p2pCustomization;
    }

    private static void start(Context context, String account) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("customization", getP2pCustomization(account));
        context.startActivity(intent);
    }
}
