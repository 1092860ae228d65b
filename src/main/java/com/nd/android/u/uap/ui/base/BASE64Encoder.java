package com.nd.android.u.uap.ui.base;

import android.util.Base64;

/**
 * Base64 text of a byte array, as the scheme upload sends pictures and files.
 */
public class BASE64Encoder {
	private final byte[] data;

	public BASE64Encoder(byte[] data) {
		this.data = data;
	}

	public char[] encode() {
		return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
	}
}
