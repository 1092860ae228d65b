/*
 * Holds a single HomeApi instance, created when this class first initializes.
 */
package com.nd.tq.home.api2;

class ServiceHolder {
	public final static HomeApi instance;
	
	static{
		instance= new HomeApi();
	}
}
