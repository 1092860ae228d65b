/*
 * Creates the single OperationApi when getInstance first touches this class.
 */
package com.nd.tq.home.api;

/**
 * 营销单例构造类
 *
 */
class OperationApiHolder{
	public static final OperationApi instance = new OperationApi();
}
