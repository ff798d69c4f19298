/*
 * Lazily created singleton of public, mutable settings, defaulting to show false, detailShow true
 * and status 2.
 */
package com.lanvavio.car8891.im;

public class IMConfig {

    public boolean show = false;

    public boolean detailShow = true;

    static IMConfig config;

    public int status = 2;

    private IMConfig() {
    }

    public static IMConfig getInstance() {
        if (config == null) {
            config = new IMConfig();
        }
        return config;
    }

}
