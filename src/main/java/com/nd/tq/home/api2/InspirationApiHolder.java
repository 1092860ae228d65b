/*
 * Holds the single InspirationApi instance, created the first time getInstance reads it.
 */
package com.nd.tq.home.api2;

class InspirationApiHolder {
	public final static InspirationApi instance;

	static {
		instance = new InspirationApi();
	}

}
