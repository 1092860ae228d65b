package com.nd.tq.home.im.codec;

import android.util.Base64;

/**
 * 字节内容的 Base64 编码 (无换行)
 */
public class ByteCodec {
    private final byte[] bytes;

    public ByteCodec(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] encode() {
        return Base64.encode(bytes, Base64.NO_WRAP);
    }

    public byte[] getBytes() {
        return bytes;
    }
}
