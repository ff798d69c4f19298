/*
 * One selectable stream: key is the label shown in lists, url is what gets played.
 */
package com.lm.exoplayer;

public class LanvavioVideo {
    public String key;
    public String url;

    public LanvavioVideo(String key, String url) {
        this.key = key;
        this.url = url;
    }
}
