/*
 * Lists the three stages a decode can be in: preview, success and done.
 */
package com.nd.tq.home.zxing;

enum DecodeState {
	PREVIEW, SUCCESS, DONE
}
