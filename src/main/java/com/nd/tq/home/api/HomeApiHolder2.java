package com.nd.tq.home.api;

/**
 * @className HomeApiHolder2
 * @description HomeApi2 单例的持有器
 */
class HomeApiHolder2 {
	/**
	 * The JVM builds this once, on first use of this class.
	 */
	public static final HomeApi2 instance = new HomeApi2();
}
