package com.nd.android.u.chat.util;

/**
 * 简单数学运算
 * 
 */
public class MathUtil {

	/**
	 * 标准的float运算：a*b，四舍五入取整
	 * @param a
	 * @param b
	 */
	public static int multiplyRounded(float a,float b){
		// Adds 0.5 and then truncates toward zero, so 4.5 gives 5 but -2.7 gives -2.
		return (int)(a * b + 0.5f);
	}
}
