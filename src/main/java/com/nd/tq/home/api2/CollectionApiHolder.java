/*
 * Holds the single CollectionApi instance, created the first time getInstance reads it.
 */
package com.nd.tq.home.api2;

class CollectionApiHolder {
	
	public final static CollectionApi instance;

	static{
		instance= new CollectionApi();
	}
}
