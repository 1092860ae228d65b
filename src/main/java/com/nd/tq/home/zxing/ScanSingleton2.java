/*
 * Eagerly created single instance of ScanBase. It can be reached only through getInstance(), since
 * the constructor is private.
 */
package com.nd.tq.home.zxing;

public final class ScanSingleton2 extends ScanBase {

	private static final ScanSingleton2 instance = new ScanSingleton2();

	private ScanSingleton2() {
	}

	/**
	 * 获取扫码管理类实例
	 */
	public static ScanSingleton2 getInstance() {
		return instance;
	}

}
