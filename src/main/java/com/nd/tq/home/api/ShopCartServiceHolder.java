/*
 * Holds the one ShopCartService, created when this class is first initialized.
 */
package com.nd.tq.home.api;

class ShopCartServiceHolder {
	public static final ShopCartService instance = new ShopCartService();
}
