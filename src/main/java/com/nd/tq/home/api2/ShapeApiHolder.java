/*
 * Holds the single ShapeApi instance, created the first time getInstance reads it.
 */
package com.nd.tq.home.api2;

class ShapeApiHolder {

	public static final ShapeApi instance;

	static{
		instance= new ShapeApi();
	}
	
}
