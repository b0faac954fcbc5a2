package com.pelvofen.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String KEY = "com.lanrelor.rubik.doctor";

    private AesUtils() {
    }

    /**
     * AES/ECB/PKCS5Padding over the UTF-8 bytes, key = MD5 of KEY, Base64 without line breaks.
     * The same password always gives the same text, which the server stores and compares.
     */
    public static String encryptPass(String pass) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(KEY.getBytes(UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(cipher.doFinal(pass.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
