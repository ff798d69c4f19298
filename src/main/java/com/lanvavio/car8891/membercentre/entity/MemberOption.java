/*
 * Describes one member-centre function row. MemberFunctionAdapter shows its title, icon and
 * explanation; it also holds an is_open flag and app and web link targets.
 */
package com.lanvavio.car8891.membercentre.entity;

public class MemberOption {
    private String title;
    private String icon;
    private String explain;
    private String icon_explain;
    private int is_open;
    /**
     * Both links start as "" rather than null, so getLinkApp returns "" when nothing was set.
     */
    private String linkApp = "";
    private String linkWeb = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    /**
     * icon_explain and linkWeb can be set here but have no getters in this class.
     */
    public void setIcon_explain(String icon_explain) {
        this.icon_explain = icon_explain;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public String getLinkApp() {
        return linkApp;
    }

    public void setLinkApp(String linkApp) {
        this.linkApp = linkApp;
    }

    public void setLinkWeb(String linkWeb) {
        this.linkWeb = linkWeb;
    }
}
