/*
 * Holds the single SchemeApi instance, created the first time getInstance reads it.
 */
package com.nd.tq.home.api2;

class SchemeApiHolder {

	public final static SchemeApi instance;
	
	static{
		instance= new SchemeApi();
	}
	
}
