/*
 * Lists four result actions: native app intent, product search link, ZXing link and none.
 */
package com.nd.tq.home.zxing;

enum ResultAction {
	NATIVE_APP_INTENT,
	PRODUCT_SEARCH_LINK,
	ZXING_LINK,
	NONE
}
