/*
 * Forwards each block call to its handler; the handler passed at construction decides every view
 * change.
 */
package com.lanvavio.car8891.optimization.common.loading;

public class ViewBlock {
	IBlockHandler mBlockHandler;

	public ViewBlock(IBlockHandler handler) {
		this.mBlockHandler = handler;
	}

	public void blockLoading() {
		mBlockHandler.loading();
	}

	public void blockFail(String message) {
		mBlockHandler.fail(message);
	}

	public void blockSuccess() {
		mBlockHandler.success();
	}

	public void setVisibility(int visibility) {
		mBlockHandler.setVisibility(visibility);
	}
}
