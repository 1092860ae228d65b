/*
 * Encrypts strings with RSA/ECB/PKCS1Padding under a public key read from text by Base64Decoder as
 * X.509-encoded bytes. Each method encodes the text as UTF-8, encrypts it in one doFinal call and
 * turns the ciphertext into a String through ByteCodec.decode. encryptRsa uses a fixed key
 * argument, while encryptRsaWithKey uses the caller's key. Both return null when any step throws,
 * including input longer than one RSA block can hold under PKCS#1 padding.
 */
package com.nd.tq.home.im.codec;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher
{
    public static String encryptRsa(String text)
    {
        String enrypttext = null;
        try
        {
            PublicKey key = loadPublicKey("RSA", "");
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(1, key);
            byte[] cipherText = cipher.doFinal(text.getBytes("UTF-8"));
            ByteCodec codec = new ByteCodec(cipherText);
            enrypttext = new String(codec.decode());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return enrypttext;
    }

    public static String encryptRsaWithKey(String text, String key)
    {
        String enrypttext = null;
        try
        {
            PublicKey pkey = loadPublicKey("RSA", key);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(1, pkey);
            byte[] cipherText = cipher.doFinal(text.getBytes("UTF-8"));
            ByteCodec codec = new ByteCodec(cipherText);
            enrypttext = new String(codec.decode());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return enrypttext;
    }

    /**
     * Builds the key from the bytes Base64Decoder produces for the key text. A malformed key
     * surfaces as InvalidKeySpecException, which both callers catch and turn into null.
     */
    private static PublicKey loadPublicKey(String algorithm, String key)
            throws NoSuchAlgorithmException, InvalidKeySpecException
    {
        Base64Decoder decoder = new Base64Decoder(key.toCharArray());
        X509EncodedKeySpec privKeySpec = new X509EncodedKeySpec(decoder.decode());
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePublic(privKeySpec);
    }
}
