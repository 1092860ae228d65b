/*
 * Contract a step page implements so the host can decide whether to advance.
 */
package com.nd.tq.home.activity.seekingdesign;

public interface NextPageListener {
	
	/**
	 * 点击下一步时调用，判断能否进入下一个页面
	 * @return 返回true，才可进入下一页面，否则留在当前页面
	 */
	public boolean nextPage();
}
