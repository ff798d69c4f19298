/*
 * Marks a ClickItemEntity as IPublish and adds no state of its own.
 */
package com.lanvavio.car8891.view.ui.tabhost;

public class PublishClickItemEntity extends ClickItemEntity implements IPublish{

    public PublishClickItemEntity() {
        super();
    }
}
