/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding. Text becomes UTF-8 bytes
 * and cipher bytes become single-line Base64. Encrypt and Decrypt each build a fresh Cipher
 * through cipher, so calls share no state.
 */
package com.jalnoren.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a 16-character key; cipher text is Base64 without line breaks.
 */
public class AESUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * The app's one key: the international ad list is sent with no key exchange, so its server
     * opens and answers it with this same key.
     */
    private static final String KEY = "jalnorenAdKey016";

    public static String getAESKey() {
        return KEY;
    }

    public static String Encrypt(String src, String key) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(src.getBytes(UTF8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String Decrypt(String src, String key) throws Exception {
        // trim drops surrounding whitespace, such as a trailing newline, before Base64 decoding. A
        // wrong key or altered text usually ends in a padding exception from doFinal.
        byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(src.trim(), Base64.NO_WRAP));
        return new String(out, UTF8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes are the AES key as they are, so a 16-character ASCII key gives
        // AES-128. A key that is not 16, 24 or 32 bytes long makes init throw.
        cipher.init(mode, new SecretKeySpec(key.getBytes(UTF8), "AES"));
        return cipher;
    }
}
