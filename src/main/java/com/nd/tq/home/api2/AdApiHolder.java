/*
 * Holds the single AdApi instance, created the first time getInstance reads it.
 */
package com.nd.tq.home.api2;

class AdApiHolder {

	public final static AdApi instance;

	static {
		instance = new AdApi();
	}
}
