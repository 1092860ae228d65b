package com.nd.android.u.json;

import java.util.regex.Pattern;

public class NumericUtils {
	public static boolean isNumeric(String str) {
		if ((str == null) || "".equals(str))
			return false;
		// Matches an optional minus followed by at least one digit: "-12" passes, "-" alone, "+3"
		// and "1.5" fail.
		Pattern pattern = Pattern.compile("-?[0-9]+");
		return pattern.matcher(str).matches();
	}
}
