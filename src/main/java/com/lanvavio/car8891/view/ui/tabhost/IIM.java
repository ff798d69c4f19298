/*
 * Empty marker interface with no methods; IMClickItemEntity implements it.
 */
package com.lanvavio.car8891.view.ui.tabhost;

public interface IIM {
}
