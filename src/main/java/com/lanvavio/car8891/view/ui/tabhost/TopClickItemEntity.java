/*
 * Marks a ClickItemEntity as ITop and adds no state of its own.
 */
package com.lanvavio.car8891.view.ui.tabhost;

public class TopClickItemEntity extends ClickItemEntity implements ITop {

    public TopClickItemEntity() {
        super();
    }
}
