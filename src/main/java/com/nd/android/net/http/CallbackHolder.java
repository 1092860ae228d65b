/*
 * Holds one process-wide StateListener in a static field that any code can set or read.
 */
package com.nd.android.net.http;

public class CallbackHolder {
	
	public static StateListener listener;

}
