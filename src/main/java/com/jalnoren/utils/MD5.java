/*
 * Hashes the UTF-8 bytes of text with MD5 and prints the 16 digest bytes as hex.
 */
package com.jalnoren.utils;

import java.security.MessageDigest;

public class MD5 {

    /**
     * The 32 hex digits (lower case) of the text's MD5, "" on failure.
     */
    public static String md5For32BitLowercase(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps a negative byte in 0..255, so -1 prints as ff, and %02x
                // pads 10 to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
