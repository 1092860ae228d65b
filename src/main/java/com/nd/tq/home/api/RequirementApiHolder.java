/*
 * Holds the single RequirementApi instance, created when this class is first initialized.
 */
package com.nd.tq.home.api;

class RequirementApiHolder {
	
	public static final RequirementApi INSTANCE = new RequirementApi();
}
