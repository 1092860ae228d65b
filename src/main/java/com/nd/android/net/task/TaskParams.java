/*
 * String-keyed bag of task arguments backed by a HashMap, with getInt converting numbers and
 * numeric strings.
 */
package com.nd.android.net.task;

import java.util.HashMap;

public class TaskParams {
	private HashMap values = null;

	public TaskParams() {
		values = new HashMap();
	}

	public Object get(String param) {
		return values.get(param);
	}

	public void putInt(String param, int value) {
		values.put(param, Integer.valueOf(value));
	}
	
	public void put(String param,Object value){
		values.put(param,value);
	}

	/**
	 * A Number is truncated by intValue, so 3.7 gives 3, and a string such as 42 is parsed. A
	 * missing key or any other value throws Exception with the message that the key is not an int.
	 */
	public int getInt(String param) throws Exception {
		Object obj = get(param);
		int i;
		try {
			if ((obj instanceof Number)) {
				i = ((Number) obj).intValue();
			} else {
				i = Integer.parseInt((String) obj);
			}
			return i;
		} catch (Exception ex) {
			throw new Exception(param + " is not an int.");
		}
	}
}
