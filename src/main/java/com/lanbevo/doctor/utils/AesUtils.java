/*
 * Encrypts and decrypts short UTF-8 strings with AES, taking the 16-byte key from the MD5 digest
 * of a key text and carrying the ciphertext as single-line Base64. Encryption failures become
 * RuntimeExceptions, while decryption failures return null, so a caller can treat an unreadable
 * stored value as absent.
 */
package com.lanbevo.doctor.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding over UTF-8 text, keyed by the MD5 digest of a key text, Base64 (NO_WRAP)
 * out. encryptPass is the password form the server expects.
 */
public class AesUtils {

    private static final String PASS_KEY = "com.lanrelor.rubik.doctor";

    public static String encryptPass(String password) {
        return encryptValue(PASS_KEY, password);
    }

    /**
     * key may be null (no user yet).
     */
    public static String encryptValue(String key, String value) {
        try {
            // A null value fails in getBytes inside the try, so it surfaces as a RuntimeException
            // like any cipher error.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key)
                    .doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * null when the value wasn't encrypted with this key.
     */
    public static String decryptValue(String key, String value) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key)
                    .doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            // Any failure, such as bad Base64, a null value or a padding error, ends here as null.
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // MD5 always yields 16 bytes, so any key text gives a 128-bit AES key. A null key is
        // hashed as empty text.
        byte[] digest = MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, "AES"));
        return cipher;
    }
}
