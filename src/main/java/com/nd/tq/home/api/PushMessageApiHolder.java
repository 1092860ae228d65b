/*
 * Holds the single PushMessageApi, created on the first getInstance call.
 */
package com.nd.tq.home.api;

class PushMessageApiHolder {
	public static final PushMessageApi INSTANCE = new PushMessageApi();
}
