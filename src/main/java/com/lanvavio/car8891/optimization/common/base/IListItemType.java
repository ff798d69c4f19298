/*
 * Contract for list entries that report an integer item type through getItemType.
 */
package com.lanvavio.car8891.optimization.common.base;

public interface IListItemType {

    int getItemType();

}
