/*
 * Holds the single InspirationApi instance, created when this class is first initialized.
 */
package com.nd.tq.home.api;

class InspirationApiHolder {
	
	public static final InspirationApi INSTANCE = new InspirationApi();
}
