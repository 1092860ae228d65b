package com.nd.tq.home.im.friend;

import java.util.Comparator;
import java.util.regex.Pattern;

public class InitialComparator implements Comparator {
	
	public static boolean startsWithLetter(String initial)
	{
		// A null initial throws NullPointerException and an empty string returns false. The
		// pattern is compiled again on every call.
		return Pattern.compile("[a-zA-Z].*").matcher(initial).matches();
	}
	
	//compare by the part after the last '*' (the initial)
	@Override
	public int compare(Object o1, Object o2) {
		String str1 =(String)o1;
		String str2 =(String)o2;
		
		// A string with no '*' gives -1 + 1 = 0, so the whole string is compared. The comparison
		// is case-sensitive, so "b" sorts after "Z".
		String str1Comparator = str1.substring(str1.lastIndexOf("*") + 1, str1.length());
		String str2Comparator = str2.substring(str2.lastIndexOf("*") + 1, str2.length());
		return (str1Comparator.compareTo(str2Comparator));
	}
}
