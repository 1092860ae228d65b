/*
 * Scrambles a string in two XOR passes and returns the result as ByteCodec-encoded text. decode
 * pairs each input character with a character of the MD5 hex of a fixed string, emitting the key
 * character and then the XORed character, which doubles the length. xorWithKey then XORs that text
 * against the MD5 hex of the caller's key before encoding.
 */
package com.nd.tq.home.crypto;

import com.nd.tq.home.im.codec.ByteCodec;

/**
 * Description： XOR加密机制
 * 
 */
public class XorCipher {
    /**
     * Description： 先用固定MD5串做XOR混淆，再用给定密钥的MD5做XOR，最后经ByteCodec编码
     * 
     * @param inStr 输入字符串
     * @param MD5Str 密钥
     * @return
     *         String
     */
    public static String decode(String inStr, String MD5Str) {
        String MD5S = Md5Util.md5("128", false);
        int max = MD5S.length();
        String retemp = "";
        int k = 0;
        for (int i = 0; i < inStr.length(); i++) {
            // The key index wraps at the digest length, so the hex string repeats; with a
            // 32-character digest, input index 32 reuses key index 0.
            if (k == max)
                k = 0;
            int dd = inStr.charAt(i) ^ MD5S.charAt(k);
            retemp += MD5S.charAt(k);
            retemp += (char) dd;
            k++;
        }

        ByteCodec codec = new ByteCodec(xorWithKey(retemp, MD5Str));
        return new String(codec.encode());
    }

    /**
     * 用密钥的MD5串对内容逐字符做XOR
     *
     * @param content the content
     * @param key     the key
     * @return XOR后的字节
     */
    private static byte[] xorWithKey(String content, String key) {
        String MD5S = Md5Util.md5(key, false);
        int max = MD5S.length();
        String retemp = "";
        int k = 0;
        for (int i = 0; i < content.length(); i++) {
            if (k == max)
                k = 0;
            int dd = content.charAt(i) ^ MD5S.charAt(k);
            retemp += (char) dd;
            k++;
        }
        // getBytes uses the platform default charset, so XORed characters above 127 may become
        // more than one byte.
        return retemp.getBytes();
    }

}
