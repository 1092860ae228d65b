package com.nd.tq.home.im.codec;

import android.util.Base64;

/**
 * Decodes Base64 text (such as a public key) to its bytes.
 */
public class Base64Decoder {
    private final char[] text;

    public Base64Decoder(char[] text) {
        this.text = text;
    }

    public byte[] decode() {
        return Base64.decode(new String(text), Base64.DEFAULT);
    }
}
