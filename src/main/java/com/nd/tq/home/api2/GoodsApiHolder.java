/*
 * Holds the single GoodsApi instance, created the first time getInstance reads it.
 */
package com.nd.tq.home.api2;

class GoodsApiHolder {

	public static final GoodsApi instance;

	static{
		instance= new GoodsApi();
	}
}
