/*
 * Holds the single ChatApi instance, created the first time getInstance reads it.
 */
package com.nd.tq.home.api2;

class ChatApiHolder {
	
	public static final ChatApi instance;
	
	static{
		instance = new ChatApi();
	}
}
