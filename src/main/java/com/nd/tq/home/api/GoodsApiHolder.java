/*
 * Holds the single GoodsApi, created on the first getInstance call.
 */
package com.nd.tq.home.api;

class GoodsApiHolder {

	public static final GoodsApi INSTANCE = new GoodsApi();
}
