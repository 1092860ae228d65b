/*
 * Base of several facades; its only member, DEFAULT_KEY, is null.
 */
package com.nd.tq.home.api2;

public class BaseApi {
	public final static String DEFAULT_KEY= null;
}
