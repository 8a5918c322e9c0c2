package com.garnevia.ptgapp.Utils;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * What the device keeps of the user's password (the "password" preference) instead of the
 * password itself: "salt:hash" in hex, PBKDF2 (HMAC-SHA1, 10000 rounds, 160 bits) with a random
 * 16-byte salt.
 */
public class PasswordHash {

    private static final int ROUNDS = 10000;

    public static String hash(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return Des.toHexString(salt) + ":" + Des.toHexString(pbkdf2(password, salt));
    }

    /**
     * Whether the password is the one kept as stored; an empty or other stored value never matches.
     */
    public static boolean matches(String password, String stored) {
        int colon = stored.indexOf(':');
        if (colon < 0) {
            return false;
        }
        byte[] salt = fromHex(stored.substring(0, colon));
        return MessageDigest.isEqual(fromHex(stored.substring(colon + 1)), pbkdf2(password, salt));
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, ROUNDS, 160)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
