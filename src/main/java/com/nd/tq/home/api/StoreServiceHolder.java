/*
 * Holds the single StoreService, created when this holder class is first initialized.
 */
package com.nd.tq.home.api;

class StoreServiceHolder {
	public static final StoreService instance = new StoreService();
}
