/*
 * Static fields create both order API singletons together on first access.
 */
package com.nd.tq.home.api;

/**
 * 拼单单例构造类
 *
 */
class OrderApiHolder{
	public static final OrderApi instance = new OrderApi();
	public static final OrderApi2 instance2 = new OrderApi2();
}
