/*
 * Holds the one ShopCartManager, created when this class is first initialized.
 */
package com.nd.tq.home.api;

class ShopCartManagerHolder {
	public static final ShopCartManager instance = new ShopCartManager();
}
