/*
 * Holds the single ExchangeApi, created on the first getInstance call.
 */
package com.nd.tq.home.api;

class ExchangeApiHolder {

	public static final ExchangeApi INSTANCE = new ExchangeApi();

}
