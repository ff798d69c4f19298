/*
 * Contract for showing a block's loading, failure and loaded states and for setting its
 * visibility.
 */
package com.lanvavio.car8891.optimization.common.loading;

public interface IBlockHandler {
	void loading();

	void fail(String message);

	void success();

	void setVisibility(int visibility);
}
