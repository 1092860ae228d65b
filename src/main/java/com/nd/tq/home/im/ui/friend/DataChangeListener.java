/*
 * Callback contract that a list owner implements to hear that the data changed.
 */
package com.nd.tq.home.im.ui.friend;

public interface DataChangeListener {

	/**
	 * 执行完删除的回调
	 */
	public void onDataChanged();

}
