/*
 * Tests and orders the '*'-joined friend strings by their initial.
 */
package com.nd.tq.home.im.friend;

import java.util.Comparator;
import java.util.regex.Pattern;

public class InitialComparator implements Comparator {
	
	public static boolean startsWithLetter(String initial)
	{
		// Only the first character must be an ASCII letter; an empty string gives false.
		return Pattern.compile("[a-zA-Z].*").matcher(initial).matches();
	}
	
	//compare by the part after the last '*' (the initial)
	@Override
	public int compare(Object o1, Object o2) {
		String first =(String)o1;
		String second =(String)o2;
		
		// Without a '*', lastIndexOf gives -1 and the whole string is compared.
		String firstInitial = first.substring(first.lastIndexOf("*") + 1, first.length());
		String secondInitial = second.substring(second.lastIndexOf("*") + 1, second.length());
		return (firstInitial.compareTo(secondInitial));
	}
}
