/*
 * Encrypts and decrypts text with AES/ECB/PKCS5Padding, deriving the key afresh on every call from
 * the static sk. sk must be set before either call. encodeBase64 and decode must see the same sk
 * for a round trip to work.
 */
package com.jalnoren.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's symmetric cipher for urls: AES with the MD5 of the key in sk, as Base64 text. The key
 * comes with the data (from the server or the web page).
 */
public class CodeC {

    public static String sk;

    private static Cipher cipher(int mode) throws Exception {
        // MD5 gives 16 bytes whatever the length of sk, so any sk makes an AES-128 key. A null sk
        // throws NullPointerException.
        byte[] key = MessageDigest.getInstance("MD5").digest(sk.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    /**
     * Encrypts the text with sk.
     */
    public static String encodeBase64(String text) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Decrypts what encodeBase64 made with the same sk.
     */
    public static String decode(String text) throws Exception {
        // Base64.DEFAULT also accepts text with line breaks, so both NO_WRAP output and wrapped
        // text decode.
        byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(data, "UTF-8");
    }
}
