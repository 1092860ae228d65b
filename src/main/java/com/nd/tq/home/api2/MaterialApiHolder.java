/*
 * Holds the single MaterialApi instance, created the first time getInstance reads it.
 */
package com.nd.tq.home.api2;

class MaterialApiHolder {

	public final static MaterialApi instance;
	
	static{
		instance= new MaterialApi();
	}
}
