/*
 * Holds the single VersionApi instance, created the first time getInstance reads it.
 */
package com.nd.tq.home.api2;

class VersionApiHolder {

	public static final VersionApi instance;
	static{
		instance = new VersionApi();
	}
}
