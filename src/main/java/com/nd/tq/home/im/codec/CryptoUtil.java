/*
 * Encodes, signs and chunk-encrypts strings. encrypt runs text through three ByteCodec.decode
 * passes, interleaving char codes with random letters and appending "/" plus the md5Hex of the
 * second result, then reverses the string, so the same input gives a different output on each
 * call. decrypt and xorBytes XOR text against the md5Hex string of a key, cycling through its
 * characters. sign joins JSON values in sorted key order and passes them to hmacSha1Hex.
 * rsaEncryptChunks splits text into pieces and hands each one to RsaCipher.
 */
package com.nd.tq.home.im.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class CryptoUtil
{
    public static String encrypt(String text)
    {
        ByteCodec codec = new ByteCodec(text.getBytes());
        text = new String(codec.decode());
        int length = text.length();
        StringBuilder builder = new StringBuilder();
        Random random = new Random();

        // each char code is followed by a random letter
        for(int i = 0; i < length; ++i){
            char ch = "abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt(52));
            // Example: after the first pass, "AB" becomes something like "65x66Q": the decimal
            // code of each char followed by a letter picked at random from the 52-character
            // alphabet.
            builder.append((int) text.charAt(i)).append(ch);
        }

        codec = new ByteCodec(builder.toString().getBytes());
        text = new String(codec.decode());

        // The digest is taken of the interleaved text, before the final pass and the reversal.
        text = text+ "/" + md5Hex(text, false);
        codec = new ByteCodec(text.getBytes());
        text = new String(codec.decode());

        return new StringBuilder(text).reverse().toString();
    }

    public static String decrypt(String text, String key)
    {
        String md5 = md5Hex("", false);
        StringBuilder builder = new StringBuilder();
        int j = 0;

        // The output is twice the input length. Each input char is preceded by the current digest
        // char and followed by itself XORed with that char, and j wraps to 0 at the end of the
        // digest string.
        for(int i = 0; i < text.length(); ++i){
            if (j == md5.length()) {
                j = 0;
            }
            builder.append(md5.charAt(j));
            builder.append((char)(text.charAt(i) ^ md5.charAt(j)));
            ++j;
        }

        ByteCodec codec = new ByteCodec(xorBytes(builder.toString(), key));
        return new String(codec.decode());
    }

    public static String md5Hex(String text, boolean upper)
    {
        String md5 = "";

        try
        {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(text.getBytes());
            byte[] digestByte = digest.digest();
            StringBuffer buffer = new StringBuffer("");

            // Each digest byte becomes two hex digits. Adding 256 to a negative b maps the signed
            // byte into 0..255, and the b < 16 check adds a leading zero, so -1 gives "ff" and 10
            // gives "0a".
            for(int i = 0; i < digestByte.length; ++i){

                int b = digestByte[i];
                if (b < 0) {
                    b += 256;
                }
                if (b < 16) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(b));
            }

            md5 = buffer.toString();

            if (upper) {
                md5 = md5.toUpperCase();
            }
        } catch (NoSuchAlgorithmException e) {
            // When the digest cannot be created, the stack trace is printed and the empty string
            // is returned instead of an exception.
            e.printStackTrace();
        }

        return md5;
    }

    public static String sign(JSONObject params)
    {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts the keys, so the signature depends only on the set of pairs, not on JSON
        // key order. Only the values are concatenated: {"b":"2","a":"1"} signs "12".
        Map map = new TreeMap();
        try
        {
            Iterator iterator = params.keys();
            while (iterator.hasNext()){
                String key = (String) iterator.next();
                map.put(key, params.getString(key));
            }

            iterator = map.keySet().iterator();

            while (iterator.hasNext()){
                String key = (String) iterator.next();
                builder.append((String) map.get(key));
            }


            return hmacSha1Hex(builder.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when reading a value or computing the HMAC threw.
        return "";
    }

    public static String rsaEncryptChunks(String text)
    {
        int length = text.length();
        int capacity = 117;

        // Ceiling division. 250 chars with capacity 117 give count 3 and the pieces [0,117),
        // [117,234) and [234,250). An empty string gives count 0 and an empty result.
        int count = (length % capacity) == 0?(length / capacity): (length / capacity) + 1;
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i < count; ++i) {
            int startPost = i * capacity;
            int endPost = startPost + capacity > text.length()?text.length():startPost + capacity;
            String chunk = text.substring(startPost, endPost);
            builder.append(RsaCipher.encryptRsa(chunk));
        }

        return builder.toString();
    }

    private static byte[] xorBytes(String text, String key)
    {
        String md5 = md5Hex(key, false);
        int j = 0;
        String out = "";

        // Key digest chars are reused cyclically, so text longer than the digest string wraps j
        // back to 0.
        for(int i = 0; i < text.length(); ++i){
            if (j == md5.length()) {
                j = 0;
            }
            out += (char)(text.charAt(i) ^ md5.charAt(j));
            ++j;
        }

        // The XORed chars are turned into bytes with the platform default charset before ByteCodec
        // sees them.
        return out.getBytes();
    }

    public static String hmacSha1Hex(String data) {
        String result = "";

        try {
            byte[] keyBytes = "".getBytes("UTF-8");
            SecretKeySpec key = new SecretKeySpec(keyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(key);

            byte[] rawHmac =  mac.doFinal(data.getBytes("UTF-8"));

            StringBuilder builder = new StringBuilder();
            // b & 0xFF removes sign extension so each byte prints in 00..ff, padded to two digits.
            for(byte b : rawHmac){
                String hex = Integer.toHexString(b & 0xFF);
                if(hex.length() == 1){
                    builder.append('0');
                }
                builder.append(hex);
            }

            result = builder.toString();

        } catch (Exception e) {
        }

        // The empty string is returned when any step above threw.
        return result;
    }
}
