/*
 * Holds the single AddressService instance, built when the class initialises.
 */
package com.nd.tq.home.api;

class AddressServiceHolder {
		
	public static final AddressService instance = new AddressService();
	
}
