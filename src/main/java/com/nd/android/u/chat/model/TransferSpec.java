/*
 * Supplies transfer limits that follow ChatGlobals.loggedIn, and describes one spec identified by
 * key and index.
 */
package com.nd.android.u.chat.model;

import com.nd.android.u.chat.ChatGlobals;

public class TransferSpec {
	
	public static int getRetryLimit() {
		// Read on each call: 10 when logged in, 5106 otherwise.
		return ChatGlobals.loggedIn ? 10 : 5106;
	}
	
	
	/**
	 * 0 when logged in and 4096 otherwise, whereas getBlockSize is 4096 in both cases.
	 */
	public static int getChunkSize() {
		return ChatGlobals.loggedIn ? 0 : 1024 * 4;
	}
	
	
	public static int getVersion(){
		return 2;
	}
	
	
	private String key;
	
	private int index;
	
	
	public String getKey() {
		return key;
	}
	
	
	public int getBlockSize() {
		return 4096;
	}
	
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof TransferSpec) {
			TransferSpec spec = (TransferSpec) obj;
			// Needs a non-null key; objects of other types fall through to an identity check.
			return index == spec.index && key != null && key.equals(spec.getKey());
		}
		return super.equals(obj);
	}
	
	
	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
