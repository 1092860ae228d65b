/*
 * Parses both decimal strings exactly with BigDecimal, then returns the product as exact text or
 * the difference rounded to a double.
 */
package com.nd.tq.home.crypto;

import java.math.BigDecimal;

/**
 * 小数操作
 */
public class DecimalMath {

	public static String multiply2(String a, String b) {
		BigDecimal bigA = new BigDecimal(a);
		BigDecimal bigB = new BigDecimal(b);

		return bigA.multiply(bigB).toString();
	}

	public static double subtract2(String a, String b) {
		BigDecimal bigA = new BigDecimal(a);
		BigDecimal bigB = new BigDecimal(b);

		return bigA.subtract(bigB).doubleValue();
	}

}
