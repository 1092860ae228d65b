package com.nd.android.u.chat.audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digests of whole files, read through a memory-mapped buffer.
 */
public class FileHasher {
	
	protected static MessageDigest md5Digest = null;
	
	protected static MessageDigest sha1Digest = null;
	
	
	static {
		try {
			// If an algorithm is unavailable, its field stays null and the error is only logged.
			md5Digest = MessageDigest.getInstance("MD5");
			sha1Digest = MessageDigest.getInstance("SHA");
		}
		catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The whole file is mapped, so f.length() bytes are hashed, and an empty file maps zero bytes.
	 * digest() resets the shared digest for the next call.
	 */
	public static String hashFile(File f, int algorithm) throws IOException {
		FileInputStream in = new FileInputStream(f);
		try {
		FileChannel ch = in.getChannel();
		MappedByteBuffer bb = ch.map(FileChannel.MapMode.READ_ONLY, 0,
				f.length());

		MessageDigest digest = null;
		switch (algorithm) {
			case 0: {
				digest = md5Digest;
				break;
			}
			case 1: {
				digest = sha1Digest;
				break;
			}
			default: {
				digest = md5Digest;
				break;
			}
		}
		digest.update(bb);

		String result = toHex(digest.digest());

		return result;
		} finally {
			in.close();
		}
	}

	public static String md5(String filePath) throws IOException {
		return hashFile(new File(filePath), 0);
	}

	public static String sha1(String filePath) throws IOException {
		return hashFile(new File(filePath), 1);
	}

	
	
	protected static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
	/**
	 * Converts a byte array into Hex string.
	 * @param raw raw bytes
	 * @return hex string
	 */
	private static String toHex(byte raw[]) {
		return toHex(raw, 0, raw.length);
	}
	
	/**
	 * Converts a byte array into Hex string.
	 * @param raw
	 * @param offset
	 * @param len
	 * @return hex string
	 */
	private static String toHex(byte raw[], int offset, int len) {
		// Two characters per byte, e.g. a 16-byte MD5 gives 32 characters.
		StringBuffer sb = new StringBuffer(len * 2);
		int end = offset + len;
		for (int i = offset; i < end; i++) {
			appendHexByte(raw[i], sb);
		}
		return sb.toString();
	}
	
	/**
	 * Appends an hex of a byte to the string buffer.
	 * @param x byte to write in hex
	 * @param sb
	 */
	private static void appendHexByte(byte x, StringBuffer sb) {
		// Masking after the byte is widened to int drops the sign bits. Byte 0xAF (-81) gives 'a'
		// then 'f'.
		char upper = HEX_DIGITS[(x & 0xf0) >> 4];
		char lower = HEX_DIGITS[x & 0x0f ];
		sb.append(upper);
		sb.append(lower);
	}
}
