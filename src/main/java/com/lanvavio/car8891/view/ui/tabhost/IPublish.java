/*
 * Empty marker interface; a type takes this tag just by implementing it.
 */
package com.lanvavio.car8891.view.ui.tabhost;

public interface IPublish {
}
