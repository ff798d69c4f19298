/*
 * Holds seven text fields with a getter and setter each; nothing is checked or derived, so any
 * field is null until set.
 */
package com.lanvavio.car8891.view.ui.tabhost;

public class ClickItemEntity {
    private String title;
    private String ico;
    /**
     * These fields use snake-case and m-prefixed names, but the accessors expose them as NewIco,
     * ExplainIco and Tag.
     */
    private String new_ico;
    private String explain;
    private String explain_ico;
    private String clickUri;
    private String mTag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getNewIco() {
        return new_ico;
    }

    public void setNewIco(String newIco) {
        this.new_ico = newIco;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getExplainIco() {
        return explain_ico;
    }

    public void setExplainIco(String explainIco) {
        this.explain_ico = explainIco;
    }

    public String getClickUri() {
        return clickUri;
    }

    public void setClickUri(String clickUri) {
        this.clickUri = clickUri;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }
}
