/*
 * Hashes a string with MD5 and renders the 16 digest bytes as hex text, lowercase or uppercase.
 */
package com.nd.tq.home.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密编码
 * 
 */
public class Md5Util {

	/**
	 * 计算字符串的MD5十六进制摘要
	 *
	 * @param info 要计算摘要的字符串
	 * @param uppercase 是否转为大写
	 * @return 十六进制摘要，算法不可用时为空字符串
	 */
	public static String md5(String info, boolean uppercase) {

		String encrypt = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII text hashes according to
			// that charset.
			digest.update(info.getBytes());

			byte[] encryption = digest.digest();

			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < encryption.length; offset++) {
                int i = encryption[offset];
				// Bytes are signed, so negative values are shifted into 0..255; for example -1
				// becomes 255, which gives "ff".
				if (i < 0) {
					i += 256;
                }
				// Pads values below 16 so each byte yields two characters; for example 10 gives
				// "0a", and a full digest gives 32 characters.
				if (i < 16) {
					buf.append("0");
                }
				buf.append(Integer.toHexString(i));
			}
			if (uppercase) {
				encrypt = buf.toString().toUpperCase();
			} else {
				encrypt = buf.toString();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return encrypt;
	}
}
