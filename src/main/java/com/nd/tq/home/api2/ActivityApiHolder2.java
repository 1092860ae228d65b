/*
 * Holds the one ActivityApi2 instance, created the first time getInstance reads it.
 */
package com.nd.tq.home.api2;

class ActivityApiHolder2 {

	public static final ActivityApi2 instance;
	static{
		instance = new ActivityApi2();
	}
}
