/*
 * Fixed set of int-valued constants: the constructor is private, so only TYPE_ONE (1) and TYPE_TWO
 * (2) are created, and equals and hashCode both use that value, so the constants work as map keys.
 */
package com.nd.android.u.chat.model;

public class ValueType {
	
	private int value = 0;
	
	
	private ValueType(int value) {
		this.value = value;
	}
	
	
	public int getValue() {
		return value;
	}
	
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ValueType) {
			ValueType type = (ValueType)obj;
			return getValue() == type.getValue();
		}
		return false;
	}
	
	
	@Override
	public int hashCode() {
		return getValue();
	}
	
	
	public static final ValueType TYPE_ONE = new ValueType(1);
	
	public static final ValueType TYPE_TWO = new ValueType(2);
	
}
