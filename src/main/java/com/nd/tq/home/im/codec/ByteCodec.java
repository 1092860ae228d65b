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

    /**
     * 与 encode 相同：得到可作为文本发送的 Base64 编码 (加密、签名结果都以此转为文本)
     */
    public byte[] decode() {
        return encode();
    }

    public byte[] getBytes() {
        return bytes;
    }
}
