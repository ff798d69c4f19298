/*
 * Contract for objects that hold an int count which can be read and replaced.
 */
package com.lanvavio.car8891.view.ui.tabhost;

public interface IUpdateCount {
    int getCount();

    void setCount(int count);
}
