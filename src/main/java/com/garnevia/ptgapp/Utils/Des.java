package com.garnevia.ptgapp.Utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * What the app sends the server instead of the plain user name: the key is the first 8 hex
 * characters of MD5("username"), the value DES/ECB/PKCS5Padding of the name (UTF-8) under that
 * key, in hex.
 */
public class Des {

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex characters.
     */
    public static String MD5(String text) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        return toHexString(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * DES of data with the first 8 bytes of key.
     */
    public static byte[] encrypt(String data, String key) throws Exception {
        SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Lower-case hex, two characters a byte.
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xF, 16));
            builder.append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }
}
