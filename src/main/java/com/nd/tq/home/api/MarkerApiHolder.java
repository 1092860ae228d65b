/*
 * Holds the single MarkerApi, created on the first getInstance call.
 */
package com.nd.tq.home.api;

class MarkerApiHolder {

	public static final MarkerApi INSTANCE = new MarkerApi();
}
