/*
 * Holds the single CatalogApi instance, created the first time getInstance reads it.
 */
package com.nd.tq.home.api2;

class CatalogApiHolder {

	public static final CatalogApi instance;
	
	static{
		instance= new CatalogApi();
	}
}
