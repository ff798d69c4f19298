/*
 * Node in a tree of selectable options, holding a display name, a request key and value, a
 * selection flag, child nodes and a link back to its parent. The links are plain references set
 * through the constructor or setters. Nothing here keeps a child's parent and its parent's
 * children list in step; callers must do that.
 */
package com.lanvavio.car8891.optimization.detail;

import android.view.View;

import java.util.List;

public class ZGItemInfo {

    private String name;
    private String requestKey;
    private String requestValue;
    private boolean selected;
    /**
     * May be null; setChildren replaces the whole reference rather than merging.
     */
    private List<ZGItemInfo> children;
    private ZGItemInfo parent;
    /**
     * Not set by the constructor, so it is null until setView is called.
     */
    private View view;

    public ZGItemInfo(String name,String requestKey,String requestValue,List<ZGItemInfo> children, ZGItemInfo parent,boolean selected){
        this.name = name;
        this.requestKey = requestKey;
        this.requestValue = requestValue;
        this.children = children;
        this.parent = parent;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public String getRequestValue() {
        return requestValue;
    }

    public List<ZGItemInfo> getChildren() {
        return children;
    }

    public void setChildren(List<ZGItemInfo> children) {
        this.children = children;
    }

    public ZGItemInfo getParent() {
        return parent;
    }

    public void setParent(ZGItemInfo parent) {
        this.parent = parent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
