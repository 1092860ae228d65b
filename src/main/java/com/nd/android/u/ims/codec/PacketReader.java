/*
 * Decodes a received packet from one byte array with two independent cursors: position for the
 * plain read methods and bodyPosition for the readBody methods. setBuffer installs a new array and
 * rewinds only position, so resetBodyPosition must be called to start body reads where position
 * currently stands. The class is a shared singleton, so all callers share the buffer and both
 * cursors. String readers check the range before decoding; on a bad length they still advance by
 * that length, log an error and return an empty string.
 */
package com.nd.android.u.ims.codec;

import com.nd.android.core.logging.Logger;
import com.nd.android.u.d.util.XxteaCipher;
import com.nd.android.u.settings.ConfigStore;

import java.io.UnsupportedEncodingException;

public class PacketReader {
	private byte[] buffer;
	private int position;

	private int bodyPosition;
	private static PacketReader instance = null;

	private PacketReader() {
		position = 0;
		bodyPosition = 0;
	}

	public static PacketReader getInstance() {
		if (instance == null) {
			instance = new PacketReader();
			return instance;
		} else {
			return instance;
		}
	}

	public String readString(int size) {
		String str = null;
		// Rejects sizes over 10000 or past the buffer end; with a 10-byte buffer, position 8 and
		// size 4, fits fails and position becomes 12.
		if (size > 10000 || !fits(position, size)) {
			position = position + size;
			Logger.error("ParseCmdUtil", "String out range exception");
			return "";
		} else {
			try {
				str = new String(buffer, position, size, "utf-8");
				position = position + size;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return str;
		}
	}

	public void setBuffer(byte[] buffer) {
		this.position = 0;
		this.buffer = buffer;
	}

	public long readLong() {
		long n = ByteUtil.readLong(buffer, position);
		position = position + 8;
		return n;
	}

	public String readEncodedString(int size) {
		String str = null;
		if (size > 10000 || !fits(position, size)) {
			position = position + size;
			Logger.error("ParseCmdUtil", "String out range exception");
			return "";
		} else {
			ConfigStore conf = ConfigStore.getInstance();
			// Decrypts the range with XxteaCipher, using the sizes value from ConfigStore, instead
			// of decoding it as UTF-8.
			str = XxteaCipher.decryptToString(buffer, position, size, conf.getSizes());
			position = position + size;
			return str;
		}
	}

	public int readInt() {
		int n = ByteUtil.readInt(buffer, position);
		position = position + 4;
		return n;
	}

	public void skip(int size) {
		position = position + size;
	}

	public int readShort() {
		int n = ByteUtil.readShort(buffer, position);
		position = position + 2;
		return n;
	}

	public String readBodyString(int size) {
		String str = null;
		// Body strings are capped at 5120 bytes rather than 10000.
		if (size > 5120 || !fits(bodyPosition, size)) {
			bodyPosition = bodyPosition + size;
			Logger.error("ParseCmdUtil", "String out range exception");
			return "";
		} else {
			try {
				str = new String(buffer, bodyPosition, size, "utf-8");
				bodyPosition = bodyPosition + size;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return str;
		}
	}

	public int readByte() {
		int v = ByteUtil.readUnsignedByte(buffer, position);
		position++;
		return v;
	}

	public String readPrefixedString() {
		// The two-byte length is consumed before the check, so a rejected string still moves
		// position by 2 + len.
		int len = readShort();
		String str = null;
		if (len > 5120 || !fits(position, len)) {
			position = position + len;
			Logger.error("ParseCmdUtil", "String out range exception");
			return "";
		} else {
			try {
				str = new String(buffer, position, len, "utf-8");
				position = position + len;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return str;
		}
	}

	public long readBodyLong() {
		long n = ByteUtil.readLong(buffer, bodyPosition);
		bodyPosition = bodyPosition + 8;
		return n;
	}

	public int readBodyInt() {
		int n = ByteUtil.readInt(buffer, bodyPosition);
		bodyPosition = bodyPosition + 4;
		return n;
	}

	public int readBodyShort() {
		int n = ByteUtil.readShort(buffer, bodyPosition);
		bodyPosition = bodyPosition + 2;
		return n;
	}

	public int readBodyByte() {
		// Unlike readByte, this returns the signed value, -128..127.
		int v = buffer[bodyPosition];
		bodyPosition++;
		return v;
	}

	public String readBodyPrefixedString() {
		int len = readBodyShort();
		String str = null;
		if (len > 5120 || !fits(bodyPosition, len)) {
			bodyPosition = bodyPosition + len;
			Logger.error("ParseCmdUtil", "String out range exception");
			return "";
		} else {
			try {
				str = new String(buffer, bodyPosition, len, "utf-8");
				bodyPosition = bodyPosition + len;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return str;
		}
	}

	public void resetBodyPosition() {
		bodyPosition = position;
	}

	private boolean fits(int from, int size) {
		// Comparing from with buffer.length - size avoids computing from + size, which could
		// overflow for large sizes.
		return size >= 0 && from >= 0 && from <= buffer.length - size;
	}

}
