/*
 * Lazily creates one GoodsManager in getInstance, checking the static field once without a lock
 * and once inside a lock on the class, so only the first call constructs it.
 */
package com.nd.tq.home.manager;

public class GoodsManager {
	private static GoodsManager manager;

	private GoodsManager() {
	}

	/**
	 * 获取GoodsManager的实例 单例模式
	 * 
	 * @return GoodsManager的实例
	 */
	public static GoodsManager getInstance() {
		if (manager == null) {
			synchronized (GoodsManager.class) {
				if (manager == null) {
					manager = new GoodsManager();
				}
			}
		}
		return manager;
	}
}
