/*
 * Holds the single UserApi instance, created the first time getInstance reads it.
 */
package com.nd.tq.home.api2;

class UserApiHolder {
	public static final UserApi instance;
	
	static{
		instance= new UserApi();
	}
}
