/*
 * Reads and writes big-endian integers, unsigned bytes and UTF-8 strings with a two-byte length
 * prefix at given positions in byte arrays; the packet reader and writer call it. No method checks
 * bounds.
 */
package com.nd.android.u.ims.codec;

import java.io.UnsupportedEncodingException;

public class ByteUtil {
	/**
	 * Writes the UTF-8 length as two bytes followed by the bytes and returns the total written, so
	 * "ab" becomes 00 02 61 62 with a result of 4; null is written as an empty string, 00 00.
	 */
	public static int writeUtf8String(String str, byte[] buffer, int offset) {
		int bytes = 0;
		if (str == null)
			str = "";

		byte[] byts;
		try {
			byts = str.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			return 0;
		}

		bytes = byts.length;
		writeShortAt(bytes, buffer, offset);
		System.arraycopy(byts, 0, buffer, offset + 2, bytes);
		bytes += 2;
		return bytes;
	}

	public static int readInt(byte[] buffer, int index) {
		// Each signed byte is mapped to 0..255 by adding 256 when it is negative, so -1 becomes
		// 255 before shifting.
		int n0 = (buffer[index] >= 0 ? buffer[index] : 256 + buffer[index]);
		int n1 = (buffer[index + 1] >= 0 ? buffer[index + 1]
				: 256 + buffer[index + 1]);
		int n2 = (buffer[index + 2] >= 0 ? buffer[index + 2]
				: 256 + buffer[index + 2]);
		int n3 = (buffer[index + 3] >= 0 ? buffer[index + 3]
				: 256 + buffer[index + 3]);

		// Big-endian: bytes 00 00 01 FF give (1 << 8) + 255 = 511, while a first byte of 0x80 or
		// more shifts into the sign bit and yields a negative int.
		return (n0 << 24) + (n1 << 16) + (n2 << 8) + n3;
	}

	/**
	 * The most significant byte goes to offset and the least to offset + 3, the inverse of
	 * readInt.
	 */
	public static void writeIntAt(int i, byte[] buffer, int offset) {
		buffer[offset + 3] = (byte) (i & 0xff);
		buffer[offset + 2] = (byte) ((i >> 8) & 0xff);
		buffer[offset + 1] = (byte) ((i >> 16) & 0xff);
		buffer[offset] = (byte) ((i >> 24) & 0xff);
	}

	public static void writeLongAt(long i, byte[] buffer, int offset) {
		buffer[offset + 7] = (byte) (i & 0xffL);
		buffer[offset + 6] = (byte) ((i >> 8) & 0xffL);
		buffer[offset + 5] = (byte) ((i >> 16) & 0xffL);
		buffer[offset + 4] = (byte) ((i >> 24) & 0xffL);
		buffer[offset + 3] = (byte) ((i >> 32) & 0xffL);
		buffer[offset + 2] = (byte) ((i >> 40) & 0xffL);
		buffer[offset + 1] = (byte) ((i >> 48) & 0xffL);
		buffer[offset] = (byte) ((i >> 56) & 0xffL);
	}

	/**
	 * Returns a new array holding the two-byte length followed by the UTF-8 bytes, the same layout
	 * writeUtf8String writes in place.
	 */
	public static byte[] encodeString(String str) {
		byte[] byts;
		try {
			if (str == null)
				str = "";

			byts = str.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}

		short len = (short) byts.length;
		byte[] result = new byte[len + 2];
		ByteUtil.writeShortAt(len, result, 0);
		System.arraycopy(byts, 0, result, 2, len);

		return result;
	}

	public static long readLong(byte[] buffer, int index) {
		long n0 = (buffer[index] >= 0 ? buffer[index] : 256 + buffer[index]);
		long n1 = (buffer[index + 1] >= 0 ? buffer[index + 1]
				: 256 + buffer[index + 1]);
		long n2 = (buffer[index + 2] >= 0 ? buffer[index + 2]
				: 256 + buffer[index + 2]);
		long n3 = (buffer[index + 3] >= 0 ? buffer[index + 3]
				: 256 + buffer[index + 3]);
		long n4 = (buffer[index + 4] >= 0 ? buffer[index + 4]
				: 256 + buffer[index + 4]);
		long n5 = (buffer[index + 5] >= 0 ? buffer[index + 5]
				: 256 + buffer[index + 5]);
		long n6 = (buffer[index + 6] >= 0 ? buffer[index + 6]
				: 256 + buffer[index + 6]);
		long n7 = (buffer[index + 7] >= 0 ? buffer[index + 7]
				: 256 + buffer[index + 7]);

		// n0 << 56 carries the top byte into the sign bit, so the sum is the two's complement
		// value of the eight big-endian bytes.
		return (n0 << 56) + (n1 << 48) + (n2 << 40) + (n3 << 32) + (n4 << 24)
				+ (n5 << 16) + (n6 << 8) + n7;
	}

	public static void writeShortAt(int i, byte[] buffer, int offset) {
		buffer[offset + 1] = (byte) (i & 0xff);
		buffer[offset] = (byte) ((i >> 8) & 0xff);
	}

	/**
	 * Reads an unsigned 16-bit value in 0..65535; for example, 01 00 gives 256.
	 */
	public static int readShort(byte[] buffer, int index) {
		int n0 = (buffer[index] >= 0 ? buffer[index] : 256 + buffer[index]);
		int n1 = (buffer[index + 1] >= 0 ? buffer[index + 1]
				: 256 + buffer[index + 1]);

		return (n0 << 8) + n1;
	}

	public static String readUtf8String(int length, byte[] buffer, int offset) {
		String value = null;
		try {
			value = new String(buffer, offset, length, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static int readUnsignedByte(byte[] buffer, int index) {
		return (buffer[index] >= 0 ? buffer[index] : 256 + buffer[index]);
	}

	/**
	 * Reads the two-byte length at offset and decodes that many UTF-8 bytes after it; the change
	 * to offset stays local to this method.
	 */
	public static String readPrefixedString(byte[] buffer, int offset) {
		int len = readShort(buffer, offset);
		String value = null;
		try {
			offset += 2;
			value = new String(buffer, offset, len, "utf-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		return value;
	}

	/** The four bytes at index, such as an IPv4 address. */
	public static byte[] readBytes(byte[] buffer, int index) {
		byte[] result = new byte[4];
		System.arraycopy(buffer, index, result, 0, 4);
		return result;
	}

	/** Dotted form of a four-byte IPv4 address. */
	public static String toAddress(byte[] address) {
		return readUnsignedByte(address, 0) + "." + readUnsignedByte(address, 1) + "."
				+ readUnsignedByte(address, 2) + "." + readUnsignedByte(address, 3);
	}
}
