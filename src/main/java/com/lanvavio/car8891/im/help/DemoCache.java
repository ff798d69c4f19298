package com.lanvavio.car8891.im.help;

/** The IM account logged in to the third-party IM SDK. */
public class DemoCache {
    private static String account;

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
