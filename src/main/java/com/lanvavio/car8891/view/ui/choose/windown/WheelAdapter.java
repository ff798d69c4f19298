package com.lanvavio.car8891.view.ui.choose.windown;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
/**
 * Returns the text the wheel shows for the item at this index.
 */
String getItem(int index);
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * Gets maximum item length.
	 */
	int getMaximumLength();
}
